/*
 * Calls MainPresenter.getCounyryTestData with an anonymous CountryTestDataInterface and checks the
 * NationalTest answer it delivers. The callback puts the payload into a one-element array, because
 * a lambda can only read local variables that are effectively final. Any requestError fails the
 * test by throwing.
 */
package com.zenvobex.xinchangriver.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.section.modle.NationalSiteDto;
import com.zenvobex.xinchangriver.section.modle.NationalTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainPresenter.getCounyryTestData, which no screen calls, for a CountryTestDataInterface caller. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterCountryTestDataTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void theNationalTestDataReachesRequestSuccessSortedAsAsked() {
        final Object[] answer = new Object[1];
        new MainPresenter(new CountryTestDataInterface() {
            @Override
            public void loadding() {
            }

            @Override
            public void requestSuccess(Object vo) {
                answer[0] = vo;
            }

            @Override
            public void requestError(String error) {
                // Throwing here turns a server error into a test failure instead of an answer that
                // simply never comes.
                throw new AssertionError(error);
            }

            @Override
            public void loaddingFinish() {
            }
        }).getCounyryTestData(null, "0");
        TestApp.idleUntil(() -> answer[0] != null);

        NationalTest test = (NationalTest) answer[0];
        List<Integer> levels = new ArrayList<>();
        for (NationalSiteDto site : test.getNationalSiteDtoArr()) {
            levels.add(site.getCategoryLevel());
        }
        // this month's classes of the 国控 sections, worst first
        assertEquals(2, levels.size());
        // With two sections, checking that the first level is at least the second asserts
        // descending order: levels 3 then 2 pass, but 2 then 3 fail.
        assertTrue(levels.get(0) >= levels.get(1));
    }
}
