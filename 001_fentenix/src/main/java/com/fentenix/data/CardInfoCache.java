/*
 * Turns a card configuration string into CardInfo records and reports the largest face value among
 * them. parseCardInfo splits the input on '|' into cards, then splits each card on ':' into type,
 * name, face, minimum and extra fields. getMaxCharge then reads the list that parsing left behind.
 * Each parse clears the list first, so it holds only the cards from the latest input.
 */
package com.fentenix.data;

import android.text.TextUtils;

import com.fentenix.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardInfoCache {
	
	private static CardInfoCache instance = null;

	public static class CardInfo {
		public String cardType; // 卡类型
		public String cardName; // 卡名称
		/**
		 * Holds Integers in hundredths of the configured value, while minValues and extraValues
		 * keep the raw numbers.
		 */
		public List faceValues = new ArrayList();  // 卡面值
		public List minValues = new ArrayList();
		public List extraValues = new ArrayList();
	}
	
	private List cards = new ArrayList();
	
	public List getCards() {
		return cards;
	}
	
	/**
	 * A card needs all five ':' fields. String.split drops trailing empty fields, so '1:Card:10::'
	 * yields only three parts, the index read throws, and the card is skipped. A non-numeric value
	 * in any field also skips the whole card, even if its faces parsed. An empty face field leaves
	 * faceValues empty but keeps the card.
	 */
	public void parseCardInfo(String cardInfo) {
		cards.clear();
        if (!TextUtils.isEmpty(cardInfo)) {
            String[] cardInfos = cardInfo.split("\\|");
            if (cardInfos == null || cardInfos.length == 0) {
                return;
            }
            for (String card : cardInfos) {
                CardInfo info = new CardInfo();
                String[] cardDetails = card.split(":");
                if (cardDetails == null || cardDetails.length == 0) {
                    continue;
                }
                try {
                	info.cardType = cardDetails[0];
                	info.cardName = cardDetails[1];
					String faceValues = cardDetails[2];
					String minValues = cardDetails[3];
					String extraValues = cardDetails[4];
					// Faces are kept in hundredths: '10-30' gives 1000 and 3000, '50' gives 5000.
					// Zero and negative values are skipped.
					if (!TextUtils.isEmpty(faceValues) && faceValues.contains("-")) {
						String[] strFaces = faceValues.split("-");
						for (String str : strFaces) {
							if (Integer.parseInt(str) > 0) {
								info.faceValues.add((Integer.parseInt(str)) * 100);
							}
						}
					} else if (!TextUtils.isEmpty(faceValues) && Integer.parseInt(faceValues) > 0) {
						info.faceValues.add(Integer.parseInt(faceValues) * 100);
					}
					
					if (!TextUtils.isEmpty(minValues)) {
						if (minValues.contains("-")) {
							String[] strMins = minValues.split("-");
							for (String str : strMins) {
								if (Integer.parseInt(str) > 0) {
									info.minValues.add(Integer.parseInt(str));
								}
							}
						} else if (Integer.parseInt(minValues) > 0) {
							info.minValues.add(Integer.parseInt(minValues));
						}
					}
					
					if (!TextUtils.isEmpty(extraValues)) {
						if (extraValues.contains("-")) {
							String[] strExtras = extraValues.split("-");
							for (String str : strExtras) {
								if (Integer.parseInt(str) > 0) {
									info.extraValues.add(Integer.parseInt(str));
								}
							}
						} else if (Integer.parseInt(extraValues) > 0) {
							info.extraValues.add(Integer.parseInt(extraValues));
						}
					}
					// The card is added only after all three value fields have parsed, so a
					// failure never leaves a half-filled entry in the list.
					this.cards.add(info);
                } catch (Exception e) {
                	continue;
                }
            }
		}
		// Runs for empty input as well, after the list has already been cleared.
		Log.d("配置文件中的卡信息：   cardInfo:" + cardInfo);
	}
	
	/**
	 * Returns 0 when there are no cards or no card has faces. For example, faces 1000 and 3000 on
	 * one card and 5000 on another give 5000.
	 */
	public int getMaxCharge() {
		int maxCharge = 0;
		for (CardInfo card : (List<CardInfo>) cards) {
			List faces = card.faceValues;
			if (faces != null && faces.size() > 0) {
				int max = (Integer) Collections.max(faces);
				maxCharge = max > maxCharge ? max : maxCharge;
			}
		}
		return maxCharge;
	}
	
}
