/*
 * Checks CardInfoCache.parseCardInfo on cards separated by '|', each written as
 * type:name:faces:mins:extras, with '-' between the values inside a field.
 */
package com.fentenix.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardInfoCacheTest {

	@Test
	public void parsesFacesInHundredthsAndFindsMaxCharge() {
		CardInfoCache cache = new CardInfoCache();
		// Faces are given in whole units and come back in hundredths, so 10-30 gives 1000 and
		// 3000, while the min and extra values are kept as written. The max charge is the largest
		// face, 5000.
		cache.parseCardInfo("M:Mobile:10-30:1-2:5|U:Unicom:50:10:0");

		assertEquals(2, cache.getCards().size());
		CardInfoCache.CardInfo mobile = (CardInfoCache.CardInfo) cache.getCards().get(0);
		assertEquals(Arrays.asList(1000, 3000), mobile.faceValues);
		assertEquals(Arrays.asList(1, 2), mobile.minValues);
		assertEquals(Arrays.asList(5), mobile.extraValues);
		CardInfoCache.CardInfo unicom = (CardInfoCache.CardInfo) cache.getCards().get(1);
		assertEquals(Arrays.asList(5000), unicom.faceValues);
		assertEquals(5000, cache.getMaxCharge());
	}

	@Test
	public void dropsShortAndNonNumericCardsAndClearsOnEmpty() {
		CardInfoCache cache = new CardInfoCache();
		// A card with only three fields, or with the non-numeric face x, is dropped. An empty
		// string later clears the cards and resets the max charge to 0.
		cache.parseCardInfo("A:Short:10|B:Bad:x-20:1:1|C:Good:20:0:0");
		assertEquals(1, cache.getCards().size());
		assertEquals("C", ((CardInfoCache.CardInfo) cache.getCards().get(0)).cardType);

		cache.parseCardInfo("");
		assertEquals(0, cache.getCards().size());
		assertEquals(0, cache.getMaxCharge());
	}
}
