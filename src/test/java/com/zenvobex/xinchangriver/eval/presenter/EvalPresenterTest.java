/*
 * Calls EvalPresenter.requestShowFactorData for section "s01" and factor "DO" with a stub
 * EvalInterface, then waits until requestSuccess has stored the answer. It checks that the
 * FactorData holds target class 2, limitType 1 and twelve entries. An error callback fails the
 * test, and the loading callbacks do nothing.
 */
package com.zenvobex.xinchangriver.eval.presenter;

import static org.junit.Assert.assertEquals;

import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.main.presenter.EvalInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvalPresenterTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void requestShowFactorDataReachesRequestSuccessWithTheFactorsHistory() {
        // A holder array lets the anonymous callback store the answer.
        final Object[] answer = new Object[1];
        new EvalPresenter(new EvalInterface() {
            @Override
            public void loadding() {
            }

            @Override
            public void requestSuccess(Object vo) {
                answer[0] = vo;
            }

            @Override
            public void requestError(String error) {
                // Throwing here turns an error answer into a test failure.
                throw new AssertionError(error);
            }

            @Override
            public void loaddingFinish() {
            }
        }).requestShowFactorData("s01", "DO");
        TestApp.idleUntil(() -> answer[0] != null);

        // For this request, the presenter passes a FactorData to requestSuccess.
        FactorData data = (FactorData) answer[0];
        // the section's target class, DO's larger-is-better limits and the last twelve months
        assertEquals(2, data.getStandard());
        assertEquals(1, data.getLimitType());
        assertEquals(12, data.getDataArr().size());
    }
}
