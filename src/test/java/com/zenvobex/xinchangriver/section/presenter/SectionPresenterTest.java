/*
 * Fires three SectionPresenter requests, each with its own View double, and checks the section ids
 * the server returns for each. Each View is cast to a different interface before it goes to the
 * constructor. The test waits until all three doubles hold both an answer and a finished-loading
 * call. View stores the value passed to requestSuccess and turns requestError into an
 * AssertionError.
 */
package com.zenvobex.xinchangriver.section.presenter;

import static org.junit.Assert.assertEquals;

import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;
import com.zenvobex.xinchangriver.section.modle.NationalSiteDto;
import com.zenvobex.xinchangriver.section.modle.NationalTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionPresenterTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void eachCallReachesItsViewsRequestSuccessWithTheServersAnswer() {
        View national = new View();
        // View implements all three interfaces, so each cast decides which constructor the double
        // is handed to and which callback interface the presenter will use.
        new SectionPresenter((SectionMapInterface) national).getNationalSectionData();
        View city = new View();
        new SectionPresenter((CityMapInterface) city).getCitySectionData("a02");
        View statistic = new View();
        new SectionPresenter((SectionStatisticInterface) statistic).getNationalTestData("1", null);
        // done() needs both requestSuccess and loaddingFinish, so the wait lasts until each
        // request has fully ended, not just until its answer arrived.
        TestApp.idleUntil(() -> national.done() && city.done() && statistic.done());

        // the 国控 sections; the 市控 sections of the district; the 国控 sections by target class
        assertEquals("[s01, s07]", ids(((MapGeneralInfo) national.answer).getMapSiteItemArr()));
        assertEquals("[s17]", ids(((MapGeneralInfo) city.answer).getMapSiteItemArr()));
        // Each national site becomes "itemId:targetLevel", for example "s01:2", so ids and target
        // classes are checked in one string.
        List<String> targets = new ArrayList<>();
        for (NationalSiteDto site : ((NationalTest) statistic.answer).getNationalSiteDtoArr()) {
            targets.add(site.getItemDto().getItemId() + ":" + site.getTargetLevel());
        }
        assertEquals("[s01:2, s07:3]", targets.toString());
    }

    /**
     * List.toString joins the ids as "[s01, s07]", the same form the assertions expect.
     */
    private static String ids(List<MapSiteItem> items) {
        List<String> ids = new ArrayList<>();
        for (MapSiteItem item : items) {
            ids.add(item.getItemId());
        }
        return ids.toString();
    }

    /** A caller's view: records the answer and that loading finished. */
    private static class View implements SectionMapInterface, CityMapInterface, SectionStatisticInterface {
        /**
         * Holds whatever requestSuccess received. It stays null until an answer arrives.
         */
        Object answer;
        /**
         * Set by loaddingFinish.
         */
        boolean finished;

        /**
         * False until requestSuccess has stored a non-null answer and loaddingFinish has been
         * called.
         */
        boolean done() {
            return answer != null && finished;
        }

        @Override
        public void loadding() {
        }

        @Override
        public void requestSuccess(Object vo) {
            answer = vo;
        }

        @Override
        public void requestError(String error) {
            throw new AssertionError(error);
        }

        @Override
        public void loaddingFinish() {
            finished = true;
        }
    }
}
