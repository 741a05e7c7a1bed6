/*
 * Serializable holder for one order's payment settings: channel, fee identifiers, prices,
 * discount, split and ignore-last flags, and recharge and card information. Most members are plain
 * setters and getters. setPayChannel also derives a display name and an entry from the PayChannel
 * enum, based on the method's numeric type. toString prints a subset of the fields for logging.
 */
package com.fentenix.data;

import com.fentenix.payment.protocol.bean.model.BalanceInfo;
import com.fentenix.core.protocol.bean.response.PayChannel;
import com.fentenix.payment.protocol.bean.model.PayMethod;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private PayMethod payChannel;// 支付渠道
    private String payInfo;
    /**
     * Written by setFeeId and returned by getFeeId.
     */
    private String feeIdText;
    private String payChannelName;
    private String payChannelEntry;
    /**
     * A boxed value, so it can be null; toString then prints "null".
     */
    private Integer originalPrice;// 商品原金额
    private String feeId;
    private int chargeFee;
    private int minChargeFee;// 最低充值金额
    private int discount = 0;// 折扣
    private int level = 0;
    private long timestamp;// 时间戳
    /**
     * Set independently of split by its own setter; neither setter updates the other field.
     */
    private int ifSplit = 0;
    private boolean split;
    private int rechargeRate = 0;// 充值比例
    private BalanceInfo rechargeInfo;// 充值信息
    private CardInfoCache payInfoHolder;// 支付卡信息
    private int minPayFee;// 最低支付金额
    /**
     * Written by setIgnoreLast. getIgnoreLast instead returns ignoreLastFlag, which only
     * setIgnoreLastFlag changes.
     */
    private boolean ignoreLastEnabled;
    private int ignoreLastFlag = 0;
    private int channelFlag = 0;
    private String orderInfo;

    public PayMethod getPayChannel() {
        return payChannel;
    }

    /**
     * payChannel must not be null, since its type is read at once. Several types share one
     * channel, for example 401 and 501 both map to ALIPAY.
     */
    public void setPayChannel(PayMethod payChannel) {
        this.payChannel = payChannel;
        // Any type not listed leaves both name and entry as empty strings, not null. Before the
        // first call they are null. For example, type 402 or 502 gives the TENPAY name and entry,
        // and type 7 gives "".
        switch (payChannel.type) {
            case 30:
            case 31:
            case 32:
                this.payChannelName = PayChannel.SMS.getName();
                this.payChannelEntry = PayChannel.SMS.getEntry();
                break;
            case 2:
                this.payChannelName = PayChannel.GAMECARD.getName();
                this.payChannelEntry = PayChannel.GAMECARD.getEntry();
                break;
            case 1:
                this.payChannelName = PayChannel.SHENZHOUFU.getName();
                this.payChannelEntry = PayChannel.SHENZHOUFU.getEntry();
                break;
            case 402:
            case 502:
                this.payChannelName = PayChannel.TENPAY.getName();
                this.payChannelEntry = PayChannel.TENPAY.getEntry();
                break;
            case 401:
            case 501:
                this.payChannelName = PayChannel.ALIPAY.getName();
                this.payChannelEntry = PayChannel.ALIPAY.getEntry();
                break;
            case 5:
                this.payChannelName = PayChannel.VIRTUALCOIN.getName();
                this.payChannelEntry = PayChannel.VIRTUALCOIN.getEntry();
                break;
            case 6:
                this.payChannelName = PayChannel.FASTPAY.getName();
                this.payChannelEntry = PayChannel.FASTPAY.getEntry();
                break;
            case 4:
                this.payChannelName = PayChannel.UPPAY.getName();
                this.payChannelEntry = PayChannel.UPPAY.getEntry();
                break;
            case 403:
                this.payChannelName = PayChannel.WEIXINPAY.getName();
                this.payChannelEntry = PayChannel.WEIXINPAY.getEntry();
                break;
            default:
                payChannelName = "";
                payChannelEntry = "";
                break;
        }
    }

    public void setMinPayFee(int minPayFee) {
        this.minPayFee = minPayFee;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRechargeInfo(BalanceInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    /**
     * Stores the CardInfoCache object in payInfoHolder. The plain string payInfo, which
     * getPayInfoString returns, is set separately through setPayInfoString.
     */
    public void setPayInfo(CardInfoCache payInfo) {
        this.payInfoHolder = payInfo;
    }

    public void setOriginalPrice(Integer originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayInfoString(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setIgnoreLast(boolean flag) {
        this.ignoreLastEnabled = flag;
    }

    public String getPayInfoString() {
        return this.payInfo;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFeeId(String feeId) {
        this.feeIdText = feeId;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public String getFeeId() {
        return this.feeIdText;
    }

    public void setRechargeRate(int rechargeRate) {
        this.rechargeRate = rechargeRate;
    }

    /**
     * The parameter is an order id, but it is stored as orderInfo. Both getOrderInfo and
     * getOrderInfoString return that value.
     */
    public void setOrderInfo(String orderId) {
        this.orderInfo = orderId;
    }

    public void setIfSplit(int ifSplit) {
        this.ifSplit = ifSplit;
    }

    public String getPayChannelName() {
        return this.payChannelName;
    }

    public void setIgnoreLastFlag(int ignoreLastFlag) {
        this.ignoreLastFlag = ignoreLastFlag;
    }

    public String getPayChannelEntry() {
        return this.payChannelEntry;
    }

    public void setChannelFlag(int channelFlag) {
        this.channelFlag = channelFlag;
    }

    public void setMinChargeFee(int minChargeFee) {
        this.minChargeFee = minChargeFee;
    }

    public int getIgnoreLast() {
        return this.ignoreLastFlag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChannelFlag() {
        return this.channelFlag;
    }

    public int getMinPayFee() {
        return this.minPayFee;
    }

    public String getOrderInfo() {
        return this.orderInfo;
    }

    public String getOrderInfoString() {
        return this.orderInfo;
    }

    /**
     * Leaves out chargeFee, level, timestamp, split, rechargeInfo, payInfoHolder,
     * ignoreLastEnabled, channelFlag and orderInfo. payChannel is printed through PayMethod's own
     * toString.
     */
    @Override
    public String toString() {
        return "OrderBean ["
                + "payChannel="
                + payChannel
                + ", payInfo="
                + payInfo
                + ", feeID="
                + feeIdText
                + ", originalPrice="
                + originalPrice
                + ", payChannelName="
                + payChannelName
                + ", payChannelEntry="
                + payChannelEntry
                + ", minPayFee="
                + minPayFee
                + ", minChargeFee="
                + minChargeFee
                + ", discount="
                + discount
                + ", rechrRate="
                + rechargeRate
                + ", ifSplit="
                + ifSplit
                + ", ignoreLast=" + ignoreLastFlag + "]";
    }
}
