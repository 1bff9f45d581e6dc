/*
 * Replacement server (test-side stand-in for the app's HTTP server): the contents of the data file it ships,
 * replacement/server/data.json, read once with Gson.
 */
package replacement.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

/** The county's water sections, districts, basins, the city's air readings, work reports and users. */
final class Data {

    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    /**
     * The day the file's readings are as of ("yyyy-MM-dd"). The server moves them to the clock: its months by
     * whole months and its days by days, so today's answers come from the file's "today".
     */
    String today;
    /** Days from the file's today to the clock's. */
    transient long shiftDays;
    /** First month of every section's value series ("yyyy-MM"), moved to the clock when loaded. */
    String firstMonth;
    Area county;
    List<Area> areas;
    List<Area> basins;
    List<FactorDef> factors;
    List<Section> sections;
    List<User> users;
    List<Report> reports;
    Air air;

    static class Area {
        String areaId;
        String areaName;
    }

    /** A water factor with its GB 3838 class limits for classes Ⅰ…Ⅴ. */
    static class FactorDef {
        String factorId;
        String name;
        String unit;
        /** true for DO: a class is met when the value is at least the limit. */
        boolean higherBetter;
        double[] limits;
    }

    static class Section {
        String itemId;
        String name;
        String river;
        String areaId;
        String basinId;
        String latitude;
        String longitude;
        /** 国控 / 省控 / 市控 / 县控 */
        String controlType;
        /** 国考 / 省考 / 市考, or "" */
        String assessType;
        int targetLevel;
        /** factorId -> one token per month from firstMonth on, "-" = not measured. */
        Map<String, String> values;
        /** "yyyy-MM" -> note on that month (shown by the detail screen). */
        Map<String, String> notes;
    }

    static class User {
        String userId;
        String userName;
        String password;
    }

    static class Report {
        /** "0" water quality report, "1" project report */
        String reportType;
        String month;
        String name;
        /** Path under the web address. */
        String url;
        String text;
    }

    static class Air {
        String cityId;
        String name;
        /** 24 rows by hour of day: "particles/SO2/CO factor, NO2 factor, O3 1h factor (of the 8h value), temperature position". */
        List<String> hourProfile;
        /** "yyyy-MM" -> one row per day: "PM2.5 PM10 O3-8h NO2 SO2 CO low high weather windDirection windForce humidity". */
        Map<String, List<String>> daily;
        List<Station> stations;
    }

    static class Station {
        String id;
        String name;
        /** 省级 / 县级 / 负氧离子 */
        String siteType;
        /** An assessed (考核) station. */
        boolean assess;
        String latitude;
        String longitude;
        /** The station's readings are the city's readings times this ratio. */
        double ratio;
        /** No current reading. */
        boolean offline;
    }

    static Data load() {
        InputStream in = Data.class.getResourceAsStream("/replacement/server/data.json");
        if (in == null) {
            throw new IllegalStateException("replacement/server/data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Data data = new Gson().fromJson(reader, Data.class);
            LocalDate today = LocalDate.parse(data.today);
            data.shiftDays = today.until(LocalDate.now(), ChronoUnit.DAYS);
            long months = YearMonth.from(today).until(YearMonth.now(), ChronoUnit.MONTHS);
            data.firstMonth = YearMonth.parse(data.firstMonth, MONTH).plusMonths(months).format(MONTH);
            for (Section s : data.sections) {
                if (s.notes != null) {
                    Map<String, String> notes = new java.util.HashMap<>();
                    for (Map.Entry<String, String> note : s.notes.entrySet()) {
                        notes.put(YearMonth.parse(note.getKey(), MONTH).plusMonths(months).format(MONTH), note.getValue());
                    }
                    s.notes = notes;
                }
            }
            return data;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- look-ups -------------------------------------------------------------------------------------------

    /** The measured value of a factor in a month as the data file writes it, or null. */
    String valueText(Section s, FactorDef f, YearMonth month) {
        String series = s.values.get(f.factorId);
        if (series == null) {
            return null;
        }
        long index = YearMonth.parse(firstMonth, MONTH).until(month, ChronoUnit.MONTHS);
        String[] tokens = series.trim().split("\\s+");
        if (index < 0 || index >= tokens.length || "-".equals(tokens[(int) index])) {
            return null;
        }
        return tokens[(int) index];
    }

    /** The measured value of a factor in a month, or null. */
    Double value(Section s, FactorDef f, YearMonth month) {
        String text = valueText(s, f, month);
        return text == null ? null : Double.valueOf(text);
    }

    Section section(String itemId) {
        for (Section s : sections) {
            if (s.itemId.equals(itemId)) {
                return s;
            }
        }
        return null;
    }

    FactorDef factor(String factorIdOrName) {
        for (FactorDef f : factors) {
            if (f.factorId.equals(factorIdOrName) || f.name.equals(factorIdOrName)) {
                return f;
            }
        }
        return null;
    }

    Area area(String areaId) {
        for (Area a : areas) {
            if (a.areaId.equals(areaId)) {
                return a;
            }
        }
        return null;
    }

    User user(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The day's row split into its columns, or null when the file has no row for that day. */
    String[] day(LocalDate date) {
        date = date.minusDays(shiftDays);
        List<String> rows = air.daily.get(date.format(MONTH));
        if (rows == null || date.getDayOfMonth() > rows.size()) {
            return null;
        }
        return rows.get(date.getDayOfMonth() - 1).trim().split("\\s+");
    }
}
