/*
 * Replacement server (test-side stand-in for the app's HTTP server): the air-quality answers, computed from the
 * city's daily readings and hour profile in the data file with the HJ 633 IAQI breakpoints. Times are
 * "yyyy-MM-dd HH:mm:ss".
 */
package replacement.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.server.Data.Station;

final class Air {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Pollutant codes in reading order. */
    static final String[] CODES = {"SO2", "NO2", "O3", "PM2.5", "PM10", "CO"};
    static final String[] TYPES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    // HJ 633-2012 table 1: IAQI and the concentration limits (μg/m³, CO mg/m³)
    static final double[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
    static final double[] SO2_24H = {0, 50, 150, 475, 800, 1600, 2100, 2620};
    static final double[] SO2_1H = {0, 150, 500, 650, 800};
    static final double[] NO2_24H = {0, 40, 80, 180, 280, 565, 750, 940};
    static final double[] NO2_1H = {0, 100, 200, 700, 1200, 2340, 3090, 3840};
    static final double[] PM10_24H = {0, 50, 150, 250, 350, 420, 500, 600};
    static final double[] CO_24H = {0, 2, 4, 14, 24, 36, 48, 60};
    static final double[] CO_1H = {0, 5, 10, 35, 60, 90, 120, 150};
    static final double[] O3_1H = {0, 160, 200, 300, 400, 800, 1000, 1200};
    static final double[] O3_8H = {0, 100, 160, 215, 265, 800};
    static final double[] PM25_24H = {0, 35, 75, 115, 150, 250, 350, 500};

    private final Data d;

    Air(Data d) {
        this.d = d;
    }

    /** Individual AQI of a concentration on a breakpoint row (rounded up); beyond the row = 500. */
    static int iaqi(double[] bp, double c) {
        if (c <= 0) {
            return 0;
        }
        for (int i = 1; i < bp.length; i++) {
            if (c <= bp[i]) {
                return (int) Math.ceil((IAQI[i] - IAQI[i - 1]) / (bp[i] - bp[i - 1]) * (c - bp[i - 1]) + IAQI[i - 1]);
            }
        }
        return 500;
    }

    static String type(int aqi) {
        return TYPES[aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5];
    }

    /** Concentrations of SO2, NO2, O3, PM2.5, PM10, CO and their individual indexes. */
    static final class Reading {
        final double[] c = new double[6];
        final int[] sub = new int[6];
        int aqi;

        String chief() {
            if (aqi <= 50) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                if (sub[i] == aqi) {
                    sb.append(sb.length() == 0 ? "" : ",").append(CODES[i]);
                }
            }
            return sb.toString();
        }

        Map<String, String> datas() {
            Map<String, String> map = new LinkedHashMap<>();
            for (int i = 0; i < 6; i++) {
                map.put(CODES[i], i == 5 ? String.format("%.1f", c[i]) : String.valueOf(Math.round(c[i])));
            }
            return map;
        }
    }

    /** The day's mean readings (O3 as its 8-hour value) times ratio, or null. */
    Reading daily(LocalDate date, double ratio) {
        String[] row = d.day(date);
        if (row == null) {
            return null;
        }
        Reading r = new Reading();
        double[] c = r.c;
        c[0] = Double.parseDouble(row[4]) * ratio;
        c[1] = Double.parseDouble(row[3]) * ratio;
        c[2] = Double.parseDouble(row[2]) * ratio;
        c[3] = Double.parseDouble(row[0]) * ratio;
        c[4] = Double.parseDouble(row[1]) * ratio;
        c[5] = Double.parseDouble(row[5]) * ratio;
        r.sub[0] = iaqi(SO2_24H, c[0]);
        r.sub[1] = iaqi(NO2_24H, c[1]);
        r.sub[2] = c[2] > 800 ? iaqi(O3_1H, c[2]) : iaqi(O3_8H, c[2]);
        r.sub[3] = iaqi(PM25_24H, c[3]);
        r.sub[4] = iaqi(PM10_24H, c[4]);
        r.sub[5] = iaqi(CO_24H, c[5]);
        r.aqi = max(r.sub);
        return r;
    }

    /** The hour's readings: the day's readings shaped by the hour profile, times ratio; or null. */
    Reading hourly(LocalDateTime time, double ratio) {
        Reading day = daily(time.toLocalDate(), ratio);
        if (day == null) {
            return null;
        }
        String[] p = d.air.hourProfile.get(time.getHour()).trim().split("\\s+");
        double particles = Double.parseDouble(p[0]);
        Reading r = new Reading();
        double[] c = r.c;
        c[0] = day.c[0] * particles;
        c[1] = day.c[1] * Double.parseDouble(p[1]);
        c[2] = day.c[2] * Double.parseDouble(p[2]);
        c[3] = day.c[3] * particles;
        c[4] = day.c[4] * particles;
        c[5] = day.c[5] * particles;
        r.sub[0] = c[0] > 800 ? iaqi(SO2_24H, c[0]) : iaqi(SO2_1H, c[0]);
        r.sub[1] = iaqi(NO2_1H, c[1]);
        r.sub[2] = iaqi(O3_1H, c[2]);
        r.sub[3] = iaqi(PM25_24H, c[3]);
        r.sub[4] = iaqi(PM10_24H, c[4]);
        r.sub[5] = iaqi(CO_1H, c[5]);
        r.aqi = max(r.sub);
        return r;
    }

    private static int max(int[] values) {
        int m = 0;
        for (int v : values) {
            m = Math.max(m, v);
        }
        return m;
    }

    /** The AQI, or a factor's individual index (pm25, o3), of a reading as text; "" when there is none. */
    private static String value(Reading r, String factorType) {
        if (r == null) {
            return "";
        }
        return String.valueOf("pm25".equals(factorType) ? r.sub[3] : "o3".equals(factorType) ? r.sub[2] : r.aqi);
    }

    // ---- answers --------------------------------------------------------------------------------------------

    /**
     * wmsGetCityDataDto.do -> [CityDataDto]: the current hour, the last 24 hours, today's weather, yesterday to
     * six days ahead, and the child stations of the type (考核 = the assessed stations with this year's and last
     * year's mean AQI; 省级 / 县级 / 负氧离子 = stations of that kind; none = all).
     */
    Object cityData(String type) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        LocalDate today = now.toLocalDate();
        Reading current = hourly(now, 1);

        List<Object> children = new ArrayList<>();
        for (Station s : d.air.stations) {
            boolean assess = "考核".equals(type);
            if (assess ? !s.assess : type != null && !type.isEmpty() && !type.equals(s.siteType)) {
                continue;
            }
            Reading r = s.offline ? null : hourly(now, s.ratio);
            Map<String, Object> child = Json.o("name", s.name, "latitude", s.latitude, "longitude", s.longitude,
                    "aqiValue", r == null ? "" : String.valueOf(r.aqi),
                    "aqiType", r == null ? "" : type(r.aqi),
                    "chiefPollutants", r == null ? "" : r.chief());
            if (assess) {
                child.put("avgAqi", meanAqi(today.withDayOfYear(1), today, s.ratio));
                child.put("lastYearAvgAqi", meanAqi(today.minusYears(1).withDayOfYear(1), today.minusYears(1), s.ratio));
            }
            children.add(child);
        }

        Map<String, Object> currentDto = Json.o("time", now.format(TIME),
                "aqiValue", current == null ? "" : String.valueOf(current.aqi),
                "aqiType", current == null ? "" : type(current.aqi),
                "chiefPollutants", current == null ? "" : current.chief(),
                "datas", current == null ? Collections.emptyMap() : current.datas(),
                "childMonitors", children);

        List<Object> history = new ArrayList<>();
        for (int i = 23; i >= 0; i--) {
            LocalDateTime t = now.minusHours(i);
            history.add(Json.o("time", t.format(TIME), "value", value(hourly(t, 1), "aqi")));
        }

        List<Object> weathers = new ArrayList<>();
        List<Object> forecasts = new ArrayList<>();
        for (int i = -1; i <= 6; i++) {
            LocalDate day = today.plusDays(i);
            String[] row = d.day(day);
            Reading r = daily(day, 1);
            if (row == null) {
                break;
            }
            weathers.add(Json.o("time", day.atStartOfDay().format(TIME),
                    "weather", row[8], "lowerTemp", row[6], "highTemp", row[7]));
            forecasts.add(Json.o("aqiType", type(r.aqi)));
        }

        Map<String, Object> dto = Json.o("aqiCurrentDto", currentDto, "aqiForcastDtos", forecasts,
                "aqiHistoryDatas", history);
        String[] row = d.day(today);
        if (row != null) {
            String[] p = d.air.hourProfile.get(now.getHour()).trim().split("\\s+");
            double low = Double.parseDouble(row[6]);
            double high = Double.parseDouble(row[7]);
            dto.put("weatherCurrentDto", Json.o("weather", row[8],
                    "tempCurrent", String.valueOf(Math.round(low + (high - low) * Double.parseDouble(p[3]))),
                    "lowerTemp", row[6], "highTemp", row[7], "wd", row[9], "ws", row[10], "sd", row[11]));
        }
        dto.put("weatherForcasts", weathers);
        dto.put("refreshDateTime", now.format(TIME));
        return Collections.singletonList(dto);
    }

    /** Mean daily AQI from the first day up to the day before the last, as integer text; null when no day. */
    private String meanAqi(LocalDate first, LocalDate end, double ratio) {
        long sum = 0;
        int n = 0;
        for (LocalDate day = first; day.isBefore(end); day = day.plusDays(1)) {
            Reading r = daily(day, ratio);
            if (r != null) {
                sum += r.aqi;
                n++;
            }
        }
        return n == 0 ? null : String.valueOf(Math.round((double) sum / n));
    }

    /**
     * wmsGetHistoryDataByCityId.do -> [AQIHistoryData], oldest first: hour = the last 24 hours, day = the last
     * 7 days before today; the value is the AQI (aqi) or the individual index of PM2.5 (pm25) or O3 (o3).
     */
    Object history(String factorType, String dateType) {
        List<Object> list = new ArrayList<>();
        if ("day".equals(dateType)) {
            LocalDate today = LocalDate.now();
            for (int i = 7; i >= 1; i--) {
                LocalDate day = today.minusDays(i);
                list.add(Json.o("time", day.atStartOfDay().format(TIME), "value", value(daily(day, 1), factorType)));
            }
        } else {
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
            for (int i = 23; i >= 0; i--) {
                LocalDateTime t = now.minusHours(i);
                list.add(Json.o("time", t.format(TIME), "value", value(hourly(t, 1), factorType)));
            }
        }
        return list;
    }

    /**
     * wmsGetMonthData.do -> AqmsKaoHeData: days per AQI level, share of 优/良 days (%) and mean PM2.5 for this month
     * (date, days before today), last month (dateOne), and the same two months a year before.
     */
    Object monthData() {
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        Map<String, Object> m = new LinkedHashMap<>();
        putMonth(m, "", month, today);
        putMonth(m, "One", month.minusMonths(1), today);
        putMonth(m, "lastYear", month.minusYears(1), today.minusYears(1));
        putMonth(m, "lastYearOne", month.minusYears(1).minusMonths(1), today.minusYears(1));
        return m;
    }

    /** prefix "" / "lastYear" with suffix-less names; "One" / "lastYearOne" with the One names. */
    private void putMonth(Map<String, Object> m, String which, YearMonth month, LocalDate end) {
        int[] levels = new int[6];
        double pm25 = 0;
        int days = 0;
        for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()) && day.isBefore(end);
             day = day.plusDays(1)) {
            Reading r = daily(day, 1);
            if (r == null) {
                continue;
            }
            levels[r.aqi <= 50 ? 0 : r.aqi <= 100 ? 1 : r.aqi <= 150 ? 2 : r.aqi <= 200 ? 3 : r.aqi <= 300 ? 4 : 5]++;
            pm25 += r.c[3];
            days++;
        }
        float percent = days == 0 ? 0 : Math.round((levels[0] + levels[1]) * 1000f / days) / 10f;
        int meanPm25 = days == 0 ? 0 : (int) Math.round(pm25 / days);
        String[] names = {"First", "Second", "Third", "For", "Five", "Six"};
        String date = month.format(Data.MONTH);
        if (which.isEmpty()) {
            m.put("date", date);
            for (int i = 0; i < 6; i++) {
                m.put(names[i].toLowerCase() + "Level", levels[i]);
            }
            m.put("per", percent);
            m.put("pm25", meanPm25);
        } else if (which.equals("One")) {
            m.put("dateOne", date);
            for (int i = 0; i < 6; i++) {
                m.put(names[i].toLowerCase() + "LevelOne", levels[i]);
            }
            m.put("percentOne", percent);
            m.put("pm25One", meanPm25);
        } else {
            String one = which.equals("lastYearOne") ? "One" : "";
            m.put("lastYearDate" + one, date);
            for (int i = 0; i < 6; i++) {
                m.put("lastYear" + names[i] + "Level" + one, levels[i]);
            }
            m.put("lastYearPercent" + one, percent);
            m.put("lastYearPm25" + one, meanPm25);
        }
    }
}
