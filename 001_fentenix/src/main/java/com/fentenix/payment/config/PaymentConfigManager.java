/*
 * Holds the payment state for one checkout: config items, the channel options parsed from them,
 * the server's payment methods, the order balance and the selected method. It recomputes which
 * methods can be offered whenever one of these inputs changes. refreshMethods loads the methods
 * and fills the two CardInfoCache objects, setOrderInfo supplies the balance that computeAmount
 * uses, and applyConfig or applyConfigItems set maxAmount and channelOptions; each of these ends
 * by running filterAvailableMethods over the methods list again. A separate pendingMethods list
 * from setMethods is filtered by whether RechargeCache has options for each method. resetCaches
 * must run before refreshMethods, because the constructor leaves both caches null and
 * refreshMethods calls into them.
 */
package com.fentenix.payment.config;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.data.CardInfoCache;
import com.fentenix.data.RechargeCache;
import com.fentenix.core.storage.PreferenceStore;
import com.fentenix.payment.protocol.bean.model.BalanceInfo;
import com.fentenix.payment.protocol.bean.model.ChannelDetail;
import com.fentenix.payment.protocol.bean.model.ConfigEntry;
import com.fentenix.payment.protocol.bean.model.PayChannelInfo;
import com.fentenix.payment.protocol.bean.model.PayConfig;
import com.fentenix.payment.protocol.bean.model.PayMethod;
import com.fentenix.payment.protocol.bean.response.ChannelListResponse;
import com.fentenix.payment.protocol.bean.response.ChannelOption;
import com.fentenix.util.Log;
import com.fentenix.util.MathUtils;
import com.fentenix.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 支付相关的配置全局管理
 */
public class PaymentConfigManager {

	private PayConfig payConfig;

	private List channelOptions;
	private List channelDetails;
	private List pendingMethods;

	private static PaymentConfigManager instance;

	public static PaymentConfigManager getInstance() {
		if (null == instance) {
			// The instance is checked again inside the lock, so two threads entering together
			// cannot both create one.
			synchronized (PaymentConfigManager.class) {
				if (null == instance)
					instance = new PaymentConfigManager();
			}
		}
		return instance;
	}

	/**
	 * The constructor is public, so other instances can exist beside the shared one;
	 * availableMethods starts null and both caches start unset.
	 */
	public PaymentConfigManager() {
		channelOptions = new ArrayList();
		payConfig = new PayConfig();
		channelDetails = new ArrayList();
		voucherAvailable = false;
		balances = new ArrayList();
		methods = new ArrayList();
		availableMethods = null;
		pendingMethods = new ArrayList();
	}

	/**
	 * Parses records separated by "&", each holding comma-separated fields: code, name, type, card
	 * suffix and an optional sort order. The suffix is cut to its last 4 characters; for example,
	 * "A1,Bank,1,6222001234,3" yields suffix "1234" and sortOrder 3. A record with fewer than 4
	 * fields, or a non-numeric fifth field, throws inside the loop and is skipped without a log.
	 * With six or more fields, sortOrder is left unset.
	 */
	private static ArrayList parseChannels(String value) {
		ArrayList options = new ArrayList();
		if (StringUtils.isNull(value) || TextUtils.isEmpty(value))
			return options;
		String channels[] = value.split("&");
		if (channels == null || channels.length == 0)
			return options;
		int count = channels.length;
		int j = 0;
		while (j < count) {

			ChannelOption option;
			try {
				String fields[] = channels[j].split(",");
				option = new ChannelOption();
				option.channelCode = fields[0];
				option.channelName = fields[1];
				option.channelType = fields[2];
				String cardSuffix = fields[3];
				if (cardSuffix.length() > 4)
					cardSuffix = cardSuffix.substring(cardSuffix.length() - 4);
				option.cardSuffix = cardSuffix;
				if (fields.length == 5)
					option.sortOrder = Integer.valueOf(fields[4]);
				options.add(option);
			} catch (Exception e) {
			}
			j++;
		}
		return options;
	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns a new list of the non-null
	 * methods for which RechargeCache.getOptions gives a non-empty list. Among those, type 1 also
	 * needs cards in the primary cache and type 2 needs cards in the secondary cache, while type 6
	 * and every other type are kept.
	 */
	private List filterMethods(List list) {
		List filtered;
		if (list == null || list.isEmpty()) {
			return null;
		} else {
			List list1 = Collections.unmodifiableList(list);// 将导致该接口上的任何修改操作都会导致抛出
															// UnsupportedOperationException 异常的不可修改列表类。
			// 返回指定列表的不可修改视图。

			filtered = new ArrayList(list1.size());

			for (Iterator iterator = list1.iterator(); iterator.hasNext();) {

				PayMethod paymethod1 = (PayMethod) iterator.next();
				if (paymethod1 != null) {

					List channList = RechargeCache.getInstance().getOptions(
							paymethod1);

					if (channList != null && channList.size() != 0) {
						if (paymethod1.type == 6) {
							filtered.add(paymethod1);
						} else if (paymethod1.type == 2) { // 游戏点卡
							List cards = secondaryCache.getCards();

							if (cards != null && !cards.isEmpty())
								filtered.add(paymethod1);
						} else if (paymethod1.type == 1) {
							List cards = primaryCache.getCards();

							if (cards != null && !cards.isEmpty())
								filtered.add(paymethod1);
						} else {
							filtered.add(paymethod1);
						}
					}

				}
			}
		}
		return filtered;
	}

	/**
	 * For types 1 and 2 and any type other than 5, computeAmount must reach minAmount. Type 1 also
	 * needs primaryCache.getMaxCharge to cover the amount and needs primary cards. Type 2 needs
	 * secondary cards. Type 5 is kept only when maxAmount is above 0, with no amount check.
	 * Returns null for null or empty input.
	 */
	private List filterAvailableMethods(List list) {
		
		if(list == null || list.isEmpty()) return null;
		list = Collections.unmodifiableList(list);
		ArrayList arraylist = new ArrayList(list.size());
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			PayMethod paymethod = (PayMethod)iterator.next();
			if (paymethod == null)
				continue;
			
			int amount = computeAmount(paymethod);
			if (paymethod.type == 2) {
				if (amount >= paymethod.minAmount) {
					List cards = secondaryCache.getCards();
					if (cards != null && !cards.isEmpty())
						arraylist.add(paymethod);
				}
			} else if (paymethod.type == 5) {
				if (getMaxAmount() > 0L)
					arraylist.add(paymethod);
			} else if (paymethod.type == 1) {
				if (amount >= paymethod.minAmount
						&& primaryCache.getMaxCharge() >= amount) {
					List cards = primaryCache.getCards();
					if (cards != null && !cards.isEmpty())
						arraylist.add(paymethod);
				}
			} else if (amount >= paymethod.minAmount) {
				arraylist.add(paymethod);
			}
		}
		return arraylist;
	}

	/**
	 * Returns null for any index outside the current list rather than throwing.
	 */
	public ChannelOption getChannelOption(int i) {
		ChannelOption option;
		if (channelOptions == null || channelOptions.isEmpty()
				|| i < 0 || i >= channelOptions.size()) {
			option = null;
		} else {
			option = (ChannelOption) channelOptions.get(i);

		}
		return option;
	}

	/**
	 * Only the method's type is stored, under the key as written; selectedMethod must be non-null.
	 */
	public void saveLastPayType(Context ctx, PayMethod selectedMethod) {
		PreferenceStore preferencestore = new PreferenceStore(ctx);
		preferencestore.putInt("last_pety_type_key", selectedMethod.type);
	}

	/**
	 * 支付相关的配置信息
	 */
	public void applyConfig(PayConfig config) {
		// Copies the config field by field into the existing payConfig, so payConfig.items shares
		// the caller's array; extra is replaced only when the new one is non-null.
		if (config != null) {
			payConfig.version = config.version;
			payConfig.flag = config.flag;
			payConfig.items = config.items;
			payConfig.noPassword = config.noPassword;
			payConfig.maxCount = config.maxCount;
			payConfig.mode = config.mode;
			payConfig.remark = config.remark;
			RechargeCache.getInstance().saveValue("no_pwd",
					String.valueOf(config.noPassword));
			if (config.extra != null)
				payConfig.extra = config.extra;
			// Cleared first, so a config without a code-20 item leaves no channel options. Code 10
			// sets maxAmount and code 20 replaces the option list. A non-numeric code-10 value
			// stops the loop at that item, so later items are not applied. items must be non-null
			// here, since only NumberFormatException is caught.
			try {
				if (channelOptions != null)
					channelOptions.clear();
				for (int i = 0; i < payConfig.items.length; i++) {
					if (config.items[i].code == 10)
						maxAmount = Integer.parseInt(payConfig.items[i].value);
					if (payConfig.items[i].code == 20)
						channelOptions = parseChannels(payConfig.items[i].value);
				}

			} catch (NumberFormatException e) {
			}
			// Recomputed because maxAmount and the options may have changed.
			availableMethods = filterAvailableMethods(methods);
		}
	}

	/**
	 * Replaces the channel details with the response's channels in order; the response must be
	 * non-null.
	 */
	public void setChannelResponse(ChannelListResponse response) {
		if (channelDetails != null) {
			channelDetails.clear();
		}
		if (null != response.getChannels()) {
			for (int i = 0; i < response.getChannels().length; i++) {
				ChannelDetail channelDetail = response.getChannels()[i];
				channelDetails.add(channelDetail);
			}
		}
	}

	/**
	 * Channel options are cleared even when items is null or empty. In that case maxAmount,
	 * payConfig.items and the available methods are left unchanged.
	 */
	public void applyConfigItems(ConfigEntry items[]) {
		if (channelOptions != null)// 将此 collection 从 ArrayList 实例中移除所有元素
			channelOptions.clear();
		if (items != null && items.length != 0) {
			if (payConfig == null) {
				payConfig = new PayConfig();
			}
			payConfig.items = items;
			try {
				if (channelOptions != null)
					channelOptions.clear();
				for (int i = 0; i < payConfig.items.length; i++) {
					if (payConfig.items[i].code == 10)
						maxAmount = Integer
								.parseInt(payConfig.items[i].value);

					if (payConfig.items[i].code == 20) {
						channelOptions = parseChannels(payConfig.items[i].value);
					}
				}

			} catch (NumberFormatException e) {
			}
			availableMethods = filterAvailableMethods(methods);
		}
	}

	/**
	 * Copies the methods into pendingMethods and keeps a copy of the first type-6 method in
	 * bonusMethodSnapshot, or null when there is none. It then replaces pendingMethods with its
	 * filtered form. filterMethods returns null for an empty list, which is why the next call
	 * checks pendingMethods for null before clearing it.
	 */
	public void setMethods(PayMethod[] methods) {
		if (pendingMethods != null)
			pendingMethods.clear();
		else
			pendingMethods = new ArrayList();
		if (methods != null) {
			for (int i = 0; i < methods.length; i++) {
				PayMethod method = methods[i];
				pendingMethods.add(method);
			}
		}
		bonusMethodSnapshot = null;
		if (pendingMethods != null && !pendingMethods.isEmpty()) {
			Iterator iterator = pendingMethods.iterator();
			PayMethod method1;
			// Scans for the first type-6 entry; if the scan ends without one, the list is filtered
			// and the method returns with no snapshot.
			do {
				if (!iterator.hasNext()) {
					pendingMethods = filterMethods(pendingMethods);
					return;
				}
				method1 = (PayMethod) iterator.next();
			} while (method1.type != 6);

			bonusMethodSnapshot = new PayMethod();
			bonusMethodSnapshot.amount = method1.amount;
			bonusMethodSnapshot.icon = method1.icon;
			bonusMethodSnapshot.minAmount = method1.minAmount;
			bonusMethodSnapshot.type = method1.type;
			bonusMethodSnapshot.name = method1.name;
			bonusMethodSnapshot.subType = method1.subType;
			bonusMethodSnapshot.description = method1.description;
		}
		pendingMethods = filterMethods(pendingMethods);
	}

	public void removeChannels(String codes[]) {
		if (codes == null || codes.length == 0)
			return;
		if (channelOptions == null || channelOptions.isEmpty())
			return;
		// Indexes come from the list as it was before any removal and are looked up in a copy,
		// while removal from the live list is by object, so earlier removals do not shift later
		// lookups. If several options share a code, the map holds the index of the last one. Codes
		// not present are ignored.
		int count = channelOptions.size();
		Map indexByCode = new HashMap(channelOptions.size());
		for (int j = 0; j < count; j++) {
			ChannelOption option = (ChannelOption) channelOptions.get(j);
			if (option != null && !TextUtils.isEmpty(option.channelCode)) {
				indexByCode.put(option.channelCode, Integer.valueOf(j));
			}
		}
		// 索引对应移除前的列表
		List originalOptions = new ArrayList(channelOptions);
		try {
			int codeCount = codes.length;
			int l = 0;
			while (l < codeCount) {
				String code = codes[l];
				if (!TextUtils.isEmpty(code) && indexByCode.containsKey(code)) {
					channelOptions.remove(originalOptions
							.get(((Integer) indexByCode.get(code)).intValue()));
				}
				l++;
			}
		} catch (Exception e) {
			Log.error(e.getLocalizedMessage());
		}
		// Both method lists are recomputed because removing channels can change what is offered.
		// pendingMethods may be null here, and filterMethods returns null for it.
		availableMethods = filterAvailableMethods(methods);
		pendingMethods = filterMethods(pendingMethods);
	}

	/**
	 * Passes the balance amount, "1" and the method amount to MathUtils.calculate, then divides
	 * the result by 100 and truncates it to int. A result of 0 becomes 1. Any exception gives -1,
	 * including a balance not yet set by setOrderInfo or a null method.
	 */
	public int computeAmount(PayMethod paymethod) {

		int amount = 1;
		try {
			int computed = MathUtils
					.calculate(String.valueOf(balance.amount), "1",
							String.valueOf(paymethod.amount))
					.divide(new BigDecimal("100")).intValue();
			if (computed != 0)
				amount = computed;
		} catch (Exception e) {
			amount = -1;
		}
		return amount;
	}

	public PayMethod getSelectedMethod() {
		return selectedMethod;
	}

	public void setSelectedMethod(PayMethod paymethod) {
		selectedMethod = paymethod;
	}

	/**
	 * balance is replaced only when the new info carries one; otherwise the earlier balance stays,
	 * although orderInfo is still replaced.
	 */
	public void setOrderInfo(PayChannelInfo payChannelInfo) {
		if (balances != null)
			balances.clear();
		orderInfo = payChannelInfo;
		if (payChannelInfo != null && payChannelInfo.balance != null)
			balances.add(payChannelInfo.balance);
		if (balances != null && !balances.isEmpty())
			balance = (BalanceInfo) balances.get(0);
	}

	/**
	 * payChannelInfo must be non-null, and resetCaches must have run because both caches are used
	 * here. The first method becomes selected; with no methods, the earlier selection is kept.
	 */
	public void refreshMethods(PayChannelInfo payChannelInfo) {
		if (availableMethods != null)
			availableMethods.clear();
		else
			availableMethods = new ArrayList();
		if (methods != null)
			methods.clear();
		else
			methods = new ArrayList();
		primaryCache.parseCardInfo(RechargeCache.getInstance()
				.getMobileConfig());
		secondaryCache.parseCardInfo(RechargeCache.getInstance()
				.getGameConfig());
		if (payChannelInfo.methods != null) {
			for (int i = 0; i < payChannelInfo.methods.length; i++) {
				PayMethod paymethod = payChannelInfo.methods[i];
				methods.add(paymethod);
			}

		}
		if (methods != null && !methods.isEmpty())
			selectedMethod = (PayMethod) methods.get(0);
		voucherAvailable = false;
		// voucherAvailable ends true when any method has type 5.
		if (methods != null && !methods.isEmpty()) {
			Iterator iterator = methods.iterator();
			do {
				if (!iterator.hasNext())
					break;
				if (((PayMethod) iterator.next()).type == 5)
					voucherAvailable = true;
			} while (true);
		}
		// bonusMethod gets a copy of the amount, icon, minAmount, type and name of the first
		// type-6 method, or stays null when there is none.
		bonusMethod = null;
		if (methods != null && !methods.isEmpty()) {
			Iterator iterator1 = methods.iterator();
			PayMethod paymethod1;
			do {
				if (!iterator1.hasNext()) {
					paymethod1 = null;
					break;
				}
				paymethod1 = (PayMethod) iterator1.next();
			} while (paymethod1.type != 6);
			if (paymethod1 != null) {
				bonusMethod = new PayMethod();
				bonusMethod.amount = paymethod1.amount;
				bonusMethod.icon = paymethod1.icon;
				bonusMethod.minAmount = paymethod1.minAmount;
				bonusMethod.type = paymethod1.type;
				bonusMethod.name = paymethod1.name;
			}
		}
		// The selection then becomes the first available method of the same type. If none matches,
		// the earlier choice stays even though it was filtered out.
		availableMethods = filterAvailableMethods(methods);
		if (availableMethods != null) {
			Iterator iterator2 = availableMethods.iterator();
			PayMethod paymethod2;
			do {
				if (!iterator2.hasNext())
					return;
				paymethod2 = (PayMethod) iterator2.next();
			} while (paymethod2.type != selectedMethod.type);
			selectedMethod = paymethod2;
		}
	}

	/**
	 * Fresh, empty caches; refreshMethods then fills them from RechargeCache.
	 */
	public void resetCaches() {

		primaryCache = new CardInfoCache();
		secondaryCache = new CardInfoCache();
	}

	/**
	 * 移动卡点卡缓存
	 */
	public CardInfoCache getPrimaryCache() {
		return primaryCache;
	}

	public CardInfoCache getSecondaryCache() {
		return secondaryCache;
	}

	/**
	 * 可用的支付方式列表
	 */
	public List getAvailableMethods() {
		// Creates an empty list on demand so callers never get null.
		if (availableMethods == null)
			availableMethods = new ArrayList();
		return availableMethods;
	}

	public BalanceInfo getBalance() {
		// Never returns null, and the new empty BalanceInfo becomes the field that computeAmount
		// reads.
		if (balance == null)
			balance = new BalanceInfo();
		return balance;
	}

	public long getMaxAmount() {
		return maxAmount;
	}

	public String getOrderId() {
		String s;
		// An empty string stands for no order set yet.
		if (orderInfo == null)
			s = "";
		else
			s = orderInfo.orderId;

		return s;
	}

	public boolean isVoucherAvailable() {
		return voucherAvailable;
	}

	/**
	 * With no selected method, computeAmount catches the failure and this returns -1.
	 */
	public int getSelectedAmount() {
		return computeAmount(selectedMethod);
	}

	private PayChannelInfo orderInfo;
	private BalanceInfo balance;
	private List balances;
	private List methods;
	private List availableMethods;
	private PayMethod selectedMethod;
	private PayMethod bonusMethod;
	private PayMethod bonusMethodSnapshot;
	private boolean voucherAvailable;
	/**
	 * Set from the code-10 config item. It is 0 until then, which keeps type-5 methods
	 * unavailable.
	 */
	private long maxAmount;
	private CardInfoCache primaryCache;
	private CardInfoCache secondaryCache;
}
