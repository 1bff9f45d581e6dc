package com.zenvobex.xinchangriver.detail.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.gson.Gson;
import com.zenvobex.xinchangriver.detail.model.FactorData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history chart of the section detail: where it puts points, date labels and standard lines. */
@RunWith(RobolectricTestRunner.class)
public class AQIHistoryLineViewTest {

    /** Six bands from the bottom (levels 1..6, limitType 0), target class 2; 400 x 400 px gives 60 px rows. */
    private static final String BANDS = "\"limitType\":0,\"standard\":2,\"valueArr\":["
            + "{\"level\":1,\"min\":\"0\",\"max\":\"0.15\"},{\"level\":2,\"min\":\"0.15\",\"max\":\"0.5\"},"
            + "{\"level\":3,\"min\":\"0.5\",\"max\":\"1.0\"},{\"level\":4,\"min\":\"1.0\",\"max\":\"1.5\"},"
            + "{\"level\":5,\"min\":\"1.5\",\"max\":\"2.0\"},{\"level\":6,\"min\":\"2.0\",\"max\":\"4.0\"}]";

    @Test
    public void pointsSitInTheirColourScaleBandAndTheStandardLineAtItsRedEdge() {
        Recorder drawn = draw(400, "{" + BANDS + ",\"dataArr\":[{\"time\":\"1月\",\"value\":\"0.3\"},"
                + "{\"time\":\"2月\",\"value\":\"1.2\"},{\"time\":\"3月\",\"value\":null},"
                + "{\"time\":\"4月\",\"value\":\"3.0\"}]}");
        // grid lines from the top: 10, 70, ..., 370; band m (from the bottom) lies between 370-60(m+1) and 370-60m
        float[] y = drawn.pointsY();
        assertBetween(250, 310, y[0]);          // 0.3 in band 1 (0.15–0.5), as the colour scale draws it
        assertBetween(130, 190, y[1]);          // 1.2 in band 3 (1.0–1.5)
        assertEquals(370, y[2], 0.01);          // no value (0) on the bottom line, labelled 0
        assertBetween(10, 70, y[3]);            // 3.0 in the top band (2.0–4.0)
        assertEquals(70 - 60 * (3.0 - 2.0) / (4.0 - 2.0), y[3], 0.01);
        // band 2 (level 3) is the first above the target: the scale turns red at its lower edge
        assertTrue(drawn.redLines.contains(250f));
        assertEquals(2, drawn.redLines.size());
    }

    @Test
    public void dashEmptyAndNullTextValuesAreMissingAndSitOnTheBottomLine() {
        float[] y = draw(400, "{" + BANDS + ",\"dataArr\":[{\"time\":\"1月\",\"value\":\"--\"},"
                + "{\"time\":\"2月\",\"value\":\"\"},{\"time\":\"3月\",\"value\":\"null\"}]}").pointsY();
        assertEquals(3, y.length);
        for (float v : y) {
            assertEquals(370, v, 0.01);
        }
    }

    @Test
    public void longSeriesDateLabelsStandUnderTheirOwnPoints() {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            data.append(i == 1 ? "" : ",").append("{\"time\":\"d").append(i).append("\",\"value\":\"0.4\"}");
        }
        Recorder drawn = draw(410, "{" + BANDS + ",\"dataArr\":[" + data + "]}");
        int slot = 410 / 41;                    // point k stands at x = slot * k
        assertTrue(drawn.labels.size() > 10);
        assertEquals("d1", drawn.labels.get(0));
        for (int i = 0; i < drawn.labels.size(); i++) {
            int k = Integer.parseInt(drawn.labels.get(i).substring(1));
            assertEquals(slot * k, drawn.labelX.get(i), 0.01);
        }
    }

    private static void assertBetween(float top, float bottom, float y) {
        assertTrue(y + " not in " + top + ".." + bottom, y >= top && y <= bottom);
    }

    private static Recorder draw(int width, String json) {
        AQIHistoryLineView view = new AQIHistoryLineView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 400);
        view.setmDatas(new Gson().fromJson(json, FactorData.class));
        Recorder recorder = new Recorder();
        view.draw(recorder);
        return recorder;
    }

    /** Records what the chart draws: the value line (5 px), red grid lines and date labels. */
    private static final class Recorder extends Canvas {
        final List<float[]> segments = new ArrayList<>();
        final List<Float> redLines = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        final List<Float> labelX = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            if (paint.getStrokeWidth() == 5) {
                segments.add(new float[]{startY, stopY});
            } else if (paint.getColor() == Color.parseColor("#FF3366")) {
                redLines.add(startY);
            }
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            if (!" ".equals(text)) {
                labels.add(text);
                labelX.add(x);
            }
        }

        float[] pointsY() {
            float[] y = new float[segments.size() + 1];
            for (int i = 0; i < segments.size(); i++) {
                y[i] = segments.get(i)[0];
                y[i + 1] = segments.get(i)[1];
            }
            return y;
        }
    }
}
