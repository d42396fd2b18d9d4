/*
 * inScope() builds a gray-release record with a type and a content list, and a TypeRegistry that
 * names the device's city as Ningbo and its SN as SN-7. It then asks UpdateStrategyFactory whether
 * the device falls in scope. The test covers a listed city, a listed SN, an unlisted city, a
 * dimension name with no registered strategy, and a name that is not the display name.
 */
package com.brivitro.version.manager.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivitro.version.manager.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.update.registry.TypeRegistry;

/** Gray-release scope: the tactics' type names a dimension by its display name, its content lists the values in scope. */
@RunWith(RobolectricTestRunner.class)
public class UpdateStrategyFactoryTest {

    static boolean inScope(String type, String content) {
        UpdateInfo.GrayInfo gray = new UpdateInfo.GrayInfo();
        gray.setType(type);
        gray.setContent(content);
        TypeRegistry registry = new TypeRegistry();
        // These two entries are the device's values for the city and SN dimensions.
        registry.getTypeNames().put(TypeRegistry.CityStrategy.class, "Ningbo");
        registry.getTypeNames().put(TypeRegistry.SnStrategy.class, "SN-7");
        return UpdateStrategyFactory.isInGrayScope(gray, registry);
    }

    @Test
    public void deviceIsInScopeOnlyWhenItsValueForTheNamedDimensionIsListed() {
        // The city dimension's value Ningbo is in the list, so the device is in scope; with
        // Hangzhou and Wenzhou only, it is not.
        assertTrue(inScope("城市", "Hangzhou,Ningbo"));
        assertTrue(inScope("巴枪", "SN-7"));
        assertFalse(inScope("城市", "Hangzhou,Wenzhou"));
        // A dimension name with no registered strategy, or a code such as "CITY" instead of the
        // display name, is never in scope.
        assertFalse(inScope("站点", "Ningbo"));
        assertFalse(inScope("CITY", "Ningbo"));
    }
}
