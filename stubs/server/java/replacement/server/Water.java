/*
 * Replacement server (test-side stand-in for the app's HTTP server): the water-quality answers, computed from
 * the data file and the request. Levels: 0 no data, 1..6 = Ⅰ, Ⅱ, Ⅲ, Ⅳ, Ⅴ, 劣Ⅴ. Months are "yyyy-MM".
 */
package replacement.server;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import replacement.server.Data.Area;
import replacement.server.Data.FactorDef;
import replacement.server.Data.Report;
import replacement.server.Data.Section;

final class Water {

    static final String[] CONTROL_TYPES = {"国控", "省控", "市控", "县控"};
    static final String[] ASSESS_TYPES = {"国考", "省考", "市考"};
    static final String[] ROMAN = {"--", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "劣Ⅴ"};
    static final String MONTHLY = "月均值";
    static final String CUMULATIVE = "累计月均值";

    private final Data d;

    Water(Data d) {
        this.d = d;
    }

    // ---- classes ------------------------------------------------------------------------------------------

    /** GB 3838 class (1..6) of one factor value. */
    static int factorClass(FactorDef f, double v) {
        for (int k = 0; k < f.limits.length; k++) {
            if (f.higherBetter ? v >= f.limits[k] : v <= f.limits[k]) {
                return k + 1;
            }
        }
        return 6;
    }

    /** The section's class in a month: the worst class of its measured factors, 0 when none was measured. */
    int level(Section s, YearMonth month) {
        int level = 0;
        for (FactorDef f : d.factors) {
            Double v = d.value(s, f, month);
            if (v != null) {
                level = Math.max(level, factorClass(f, v));
            }
        }
        return level;
    }

    /** Mean of the measured values from January to the month, or null. */
    Double cumulative(Section s, FactorDef f, YearMonth month) {
        double sum = 0;
        int n = 0;
        for (int m = 1; m <= month.getMonthValue(); m++) {
            Double v = d.value(s, f, YearMonth.of(month.getYear(), m));
            if (v != null) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? null : sum / n;
    }

    /** The class of the January-to-month means. */
    int cumulativeLevel(Section s, YearMonth month) {
        int level = 0;
        for (FactorDef f : d.factors) {
            Double v = cumulative(s, f, month);
            if (v != null) {
                level = Math.max(level, factorClass(f, v));
            }
        }
        return level;
    }

    /** This level against the one a year before: 提升 / 持平 / 下降, or 无数据 when either is missing. */
    static String change(int now, int before) {
        if (now == 0 || before == 0) {
            return "无数据";
        }
        return now < before ? "提升" : now == before ? "持平" : "下降";
    }

    static boolean standard(int level) {
        return level >= 1 && level <= 3;
    }

    /** 1 = within class Ⅲ, 0 = worse, 2 = not measured. */
    static int standardLevel(FactorDef f, Double v) {
        return v == null ? 2 : factorClass(f, v) <= 3 ? 1 : 0;
    }

    static YearMonth month(String text) {
        try {
            return YearMonth.parse(text, Data.MONTH);
        } catch (RuntimeException e) {
            return YearMonth.now();
        }
    }

    // ---- selections ---------------------------------------------------------------------------------------

    /** Sections of a title-bar type (国控/省控/市控/县控 by control type, 国考/省考/市考 by assessment); no type = all. */
    List<Section> ofType(String type) {
        List<Section> list = new ArrayList<>();
        for (Section s : d.sections) {
            if (hasType(s, type)) {
                list.add(s);
            }
        }
        return list;
    }

    static boolean hasType(Section s, String type) {
        if (type == null) {
            return true;
        }
        for (String t : CONTROL_TYPES) {
            if (type.contains(t)) {
                return t.equals(s.controlType);
            }
        }
        for (String t : ASSESS_TYPES) {
            if (type.contains(t)) {
                return t.equals(s.assessType);
            }
        }
        return true;
    }

    /** Sections within an id: the county (or none / "0") = all, a district, a basin, or one section. */
    List<Section> inScope(List<Section> list, String id) {
        if (id == null || id.isEmpty() || "0".equals(id) || id.equals(d.county.areaId)) {
            return list;
        }
        List<Section> out = new ArrayList<>();
        for (Section s : list) {
            if (id.equals(s.areaId) || id.equals(s.basinId) || id.equals(s.itemId)) {
                out.add(s);
            }
        }
        return out;
    }

    /** One named section, or the sections of a control type within an area id. */
    List<Section> scoped(String id, String controlType) {
        Section one = id == null ? null : d.section(id);
        if (one != null) {
            return Collections.singletonList(one);
        }
        return inScope(ofType(controlType), id);
    }

    // ---- answers --------------------------------------------------------------------------------------------

    /** wmsRequestDestrict.do -> Destrict */
    Object destrict() {
        return Json.o("areaDto", areaDto(d.county), "area", areaDtos(d.areas), "basin", areaDtos(d.basins));
    }

    private static Map<String, Object> areaDto(Area a) {
        return Json.o("areaId", a.areaId, "areaName", a.areaName);
    }

    private static List<Object> areaDtos(List<Area> areas) {
        List<Object> list = new ArrayList<>();
        for (Area a : areas) {
            list.add(areaDto(a));
        }
        return list;
    }

    /** wmsRequestCountyStatisticData.do -> CountyStatistic */
    Object countyStatistic(String type) {
        YearMonth now = YearMonth.now();
        YearMonth before = now.minusYears(1);
        int qualified = 0;
        int unqualified = 0;
        int[] monthly = new int[4];
        int[] cumulative = new int[4];
        for (Section s : ofType(type)) {
            int level = level(s, now);
            if (standard(level)) {
                qualified++;
            } else if (level > 3) {
                unqualified++;
            }
            count(monthly, change(level, level(s, before)));
            count(cumulative, change(cumulativeLevel(s, now), cumulativeLevel(s, before)));
        }
        return Json.o("launcherTime", now.format(Data.MONTH),
                "qualifiedNum", qualified,
                "unQualifiedNum", unqualified,
                "monthlySection", changes(monthly),
                "cumulativeSection", changes(cumulative));
    }

    private static void count(int[] counts, String change) {
        counts["提升".equals(change) ? 0 : "持平".equals(change) ? 1 : "下降".equals(change) ? 2 : 3]++;
    }

    private static Object changes(int[] c) {
        return Json.o("upNum", c[0], "equalNum", c[1], "downNum", c[2], "noDataNum", c[3]);
    }

    /** wmsRequestMapSectionData.do -> MapGeneralInfo; isStandard all / standard (Ⅰ–Ⅲ) / offStandard (Ⅳ and worse). */
    Object mapSectionData(String isStandard, String type) {
        YearMonth now = YearMonth.now();
        List<Section> list = new ArrayList<>();
        for (Section s : ofType(type)) {
            int level = level(s, now);
            if ("standard".equals(isStandard) ? standard(level)
                    : "offStandard".equals(isStandard) ? level > 3 : true) {
                list.add(s);
            }
        }
        return mapGeneralInfo(list);
    }

    /** wqaeRequestNationalSectionData.do -> MapGeneralInfo of the 国控 sections (within areaId when given). */
    Object nationalSectionData(String areaId) {
        return mapGeneralInfo(scoped(areaId, "国控"));
    }

    /** wqaeRequestCitySectionData.do -> MapGeneralInfo of the 市控 sections within areaId (or the one section). */
    Object citySectionData(String areaId) {
        return mapGeneralInfo(scoped(areaId, "市控"));
    }

    private Object mapGeneralInfo(List<Section> list) {
        YearMonth now = YearMonth.now();
        List<Object> items = new ArrayList<>();
        for (Section s : list) {
            items.add(mapSiteItem(s, now, level(s, now)));
        }
        return Json.o("launcherTime", now.format(Data.MONTH), "mapSiteItemArr", items);
    }

    private Map<String, Object> mapSiteItem(Section s, YearMonth month, int level) {
        List<Object> factors = new ArrayList<>();
        for (FactorDef f : d.factors) {
            String value = d.valueText(s, f, month);
            if (value != null) {
                factors.add(Json.o("name", f.name, "value", value, "unit", f.unit));
            }
        }
        return Json.o("itemId", s.itemId, "name", s.name, "river", s.river, "areaName", areaName(s),
                "level", level, "latitude", s.latitude, "longitude", s.longitude, "factorArr", factors);
    }

    private String areaName(Section s) {
        Area a = d.area(s.areaId);
        return a == null ? "" : a.areaName;
    }

    /**
     * wmsRequestSectionDataByChange.do -> [MapSiteItem]: the sections of a type whose change (this month, or the
     * January-to-now means for 累计月均值, against a year before) is the status; grouped by district.
     */
    Object sectionDataByChange(String source, String status, String type) {
        YearMonth now = YearMonth.now();
        YearMonth before = now.minusYears(1);
        boolean cumulative = CUMULATIVE.equals(source);
        List<Object> items = new ArrayList<>();
        for (Area a : d.areas) {
            for (Section s : ofType(type)) {
                if (!a.areaId.equals(s.areaId)) {
                    continue;
                }
                int level = cumulative ? cumulativeLevel(s, now) : level(s, now);
                int last = cumulative ? cumulativeLevel(s, before) : level(s, before);
                if (change(level, last).equals(status)) {
                    items.add(mapSiteItem(s, now, level));
                }
            }
        }
        return items;
    }

    /**
     * wmsRequestCountyTestData.do -> CountyTest: one row per section of the area/basin and type in the month,
     * sorted by a factor column ("水质" = class) when factor is given: sort "1" ascending, "0" descending.
     */
    Object countyTest(String areaId, String time, String type, String factor, String sort) {
        final YearMonth month = month(time);
        List<Section> list = new ArrayList<>(inScope(ofType(type), areaId));
        final FactorDef byFactor = factor == null ? null : d.factor(factor);
        if ("水质".equals(factor) || byFactor != null) {
            final boolean descending = "0".equals(sort);
            Collections.sort(list, new Comparator<Section>() {
                @Override
                public int compare(Section a, Section b) {
                    Double va = key(a);
                    Double vb = key(b);
                    if (va == null || vb == null) {
                        return va == null ? (vb == null ? 0 : 1) : -1;
                    }
                    return descending ? Double.compare(vb, va) : Double.compare(va, vb);
                }

                private Double key(Section s) {
                    if (byFactor == null) {
                        int level = level(s, month);
                        return level == 0 ? null : (double) level;
                    }
                    return d.value(s, byFactor, month);
                }
            });
        }
        List<Object> rows = new ArrayList<>();
        for (Section s : list) {
            List<Object> values = new ArrayList<>();
            for (FactorDef f : d.factors) {
                String text = d.valueText(s, f, month);
                values.add(Json.o("name", f.name, "value", text == null ? "" : text,
                        "standardLevel", standardLevel(f, d.value(s, f, month))));
            }
            int lastYear = level(s, month.minusYears(1));
            rows.add(Json.o("itemDto", Json.o("itemId", s.itemId, "itemName", s.name),
                    "areaName", areaName(s), "riverName", s.river,
                    "lastYearLevel", lastYear == 0 ? "" : String.valueOf(lastYear),
                    "categoryLevel", level(s, month),
                    "factorArr", values));
        }
        List<Object> header = new ArrayList<>();
        List<Object> basin = new ArrayList<>();
        for (FactorDef f : d.factors) {
            header.add(Json.o("name", f.name));
            basin.add(Json.o("name", f.name, "factorId", f.factorId));
        }
        return Json.o("countyTestDtoArr", rows, "factorArr", header, "basinArr", basin);
    }

    /** wmsRequestBasinData.do -> [ItemDto]: the factor's value at each measured section of the area/basin, river order. */
    Object basinData(String areaId, String time, String type, String factorId) {
        YearMonth month = month(time);
        FactorDef f = d.factor(factorId);
        List<Object> items = new ArrayList<>();
        if (f == null) {
            return items;
        }
        for (Section s : inScope(ofType(type), areaId)) {
            String value = d.valueText(s, f, month);
            if (value != null) {
                items.add(Json.o("itemId", s.itemId, "itemName", s.name, "factorValue", value));
            }
        }
        return items;
    }

    /** wmsRequestSiteItemData.do -> SiteItemData of one section this month. */
    Object siteItemData(String itemId) {
        Section s = d.section(itemId);
        if (s == null) {
            return null;
        }
        YearMonth now = YearMonth.now();
        YearMonth before = now.minusYears(1);
        int level = level(s, now);
        List<Object> factors = new ArrayList<>();
        List<Object> shown = new ArrayList<>();
        for (FactorDef f : d.factors) {
            factors.add(Json.o("factorId", f.factorId, "name", f.name, "unit", f.unit,
                    "value", d.valueText(s, f, now),
                    "standardLevel", standardLevel(f, d.value(s, f, now)),
                    "periodValue", d.valueText(s, f, before)));
            shown.add(Json.o("name", f.name, "factorId", f.factorId));
        }
        return Json.o("time", now.format(Data.MONTH),
                "standard", standard(level),
                "level", level,
                "monthChange", change(level, level(s, before)),
                "cumlitiveChange", change(cumulativeLevel(s, now), cumulativeLevel(s, before)),
                "factorArr", factors,
                "showFactorArr", shown,
                "targetlevel", s.targetLevel,
                "specialReason", s.notes == null ? null : s.notes.get(now.format(Data.MONTH)));
    }

    /**
     * wmsRequestShowFactorData.do -> FactorData: the factor's class bands (from the lowest value up), the section's
     * target class and the last 12 months, each labelled by its month ("1月"), short enough to stand under its point.
     * limitType 0 for smaller-is-better factors, 1 for DO (larger is better).
     */
    Object showFactorData(String itemId, String factorId) {
        Section s = d.section(itemId);
        FactorDef f = d.factor(factorId);
        if (s == null || f == null) {
            return null;
        }
        double[] l = f.limits;
        List<Object> bands = new ArrayList<>();
        if (f.higherBetter) {
            bands.add(Json.o("level", 6, "min", "0", "max", num(l[4])));
            for (int k = 4; k >= 1; k--) {
                if (l[k - 1] != l[k]) {
                    bands.add(Json.o("level", k + 1, "min", num(l[k]), "max", num(l[k - 1])));
                }
            }
            bands.add(Json.o("level", 1, "min", num(l[0]), "max", ""));
        } else {
            double min = 0;
            for (int k = 0; k < l.length; k++) {
                if (k == 0 || l[k] != l[k - 1]) {
                    bands.add(Json.o("level", k + 1, "min", num(min), "max", num(l[k])));
                    min = l[k];
                }
            }
            bands.add(Json.o("level", 6, "min", num(min), "max", num(2 * min)));
        }
        List<Object> points = new ArrayList<>();
        YearMonth now = YearMonth.now();
        for (int i = 11; i >= 0; i--) {
            YearMonth m = now.minusMonths(i);
            points.add(Json.o("time", m.getMonthValue() + "月", "value", d.valueText(s, f, m)));
        }
        return Json.o("valueArr", bands, "standard", s.targetLevel, "limitType", f.higherBetter ? 1 : 0,
                "dataArr", points);
    }

    private static String num(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /**
     * wqaeRequestNationalTestData.do -> NationalTest of the 国控 sections this month; isTargetOrder / isCategoryOrder
     * "1" sorts by that class ascending, "0" descending (target first when both are given).
     */
    Object nationalTestData(String isTargetOrder, String isCategoryOrder) {
        final YearMonth now = YearMonth.now();
        final int lastYear = now.getYear() - 1;
        List<Section> list = new ArrayList<>(ofType("国控"));
        sortBy(list, isCategoryOrder, new Level() {
            @Override
            public int of(Section s) {
                return level(s, now);
            }
        });
        sortBy(list, isTargetOrder, new Level() {
            @Override
            public int of(Section s) {
                return s.targetLevel;
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Section s : list) {
            int level = level(s, now);
            rows.add(Json.o("itemDto", Json.o("itemId", s.itemId, "itemName", s.name),
                    "riverName", s.river,
                    "targetLevel", s.targetLevel,
                    "categoryLevel", level,
                    "upLevel", level != 0 && level <= s.targetLevel,
                    "overIndex", overIndex(s, now),
                    "waterLevel", cumulativeLevel(s, YearMonth.of(lastYear, 12)),
                    "standardRequest", ROMAN[s.targetLevel] + "类"));
        }
        return Json.o("waterLevelStr", lastYear + "年", "nationalSiteDtoArr", rows);
    }

    private interface Level {
        int of(Section s);
    }

    private static void sortBy(List<Section> list, String order, final Level level) {
        if (!"1".equals(order) && !"0".equals(order)) {
            return;
        }
        final boolean descending = "0".equals(order);
        Collections.sort(list, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return descending ? level.of(b) - level.of(a) : level.of(a) - level.of(b);
            }
        });
    }

    /** The factors worse than the target class with how far they pass its limit, e.g. "总磷(0.35)". */
    private String overIndex(Section s, YearMonth month) {
        StringBuilder sb = new StringBuilder();
        for (FactorDef f : d.factors) {
            Double v = d.value(s, f, month);
            if (v == null || factorClass(f, v) <= s.targetLevel) {
                continue;
            }
            double limit = f.limits[s.targetLevel - 1];
            double over = f.higherBetter ? (limit - v) / limit : (v - limit) / limit;
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(f.name).append('(').append(String.format("%.2f", over)).append(')');
        }
        return sb.toString();
    }

    /** wqaeRequestNationalTestRequireStandard.do -> NationalTestRequire of the 国考 sections. */
    Object nationalTestRequire() {
        return Json.o("lastYearMonth", period(YearMonth.now().minusYears(1)),
                "currentYearMonth", period(YearMonth.now()),
                "nationalTestRequireDtoArr", requireRows(ofType("国考")));
    }

    /** wqaeRequestCityTestRequireStandard.do -> CityTestRequire of one section, or the 市控 sections within an area. */
    Object cityTestRequire(String areaId) {
        return Json.o("lastYearMonth", period(YearMonth.now().minusYears(1)),
                "currentYearMonth", period(YearMonth.now()),
                "cityTestRequireDtoArr", requireRows(scoped(areaId, "市控")));
    }

    private static String period(YearMonth m) {
        return m.getYear() + "年1~" + m.getMonthValue() + "月";
    }

    /** Target class, and the class of the January-to-now means last year and this year. */
    private List<Object> requireRows(List<Section> list) {
        YearMonth now = YearMonth.now();
        List<Object> rows = new ArrayList<>();
        for (Section s : list) {
            rows.add(Json.o("riverName", s.river, "name", s.name,
                    "targetLevel", s.targetLevel,
                    "lastLevel", cumulativeLevel(s, now.minusYears(1)),
                    "currentLevel", cumulativeLevel(s, now)));
        }
        return rows;
    }

    /**
     * wqaeRequestCityTestData.do -> CityTest: per district, "G" counts the 国控 sections and "S" the others:
     * access = assessed (国考/省考/市考) sections, before = Ⅰ–Ⅲ last month, last = Ⅰ–Ⅲ a year ago,
     * currentYes / currentNo = meets / misses its target class, currentNum = sections, noDataNum = not measured.
     */
    Object cityTestData() {
        YearMonth now = YearMonth.now();
        List<Object> rows = new ArrayList<>();
        for (Area a : d.areas) {
            int[] g = new int[7];
            int[] s = new int[7];
            for (Section sec : d.sections) {
                if (!a.areaId.equals(sec.areaId)) {
                    continue;
                }
                int[] c = "国控".equals(sec.controlType) ? g : s;
                int level = level(sec, now);
                c[0] += sec.assessType == null || sec.assessType.isEmpty() ? 0 : 1;
                c[1] += standard(level(sec, now.minusMonths(1))) ? 1 : 0;
                c[2] += standard(level(sec, now.minusYears(1))) ? 1 : 0;
                c[3] += level > sec.targetLevel ? 1 : 0;
                c[4] += level != 0 && level <= sec.targetLevel ? 1 : 0;
                c[5]++;
                c[6] += level == 0 ? 1 : 0;
            }
            rows.add(Json.o("areaDto", areaDto(a),
                    "accessG", g[0], "accessS", s[0], "beforeG", g[1], "beforeS", s[1], "lastG", g[2], "lastS", s[2],
                    "currentNoG", g[3], "currentNoS", s[3], "currentYesG", g[4], "currentYesS", s[4],
                    "currentNumG", g[5], "currentNumS", s[5], "noDataNumG", g[6], "noDataNumS", s[6]));
        }
        return Json.o("areaId", d.county.areaId,
                "beforeYear", now.minusMonths(1).format(Data.MONTH),
                "lastYear", now.minusYears(1).format(Data.MONTH),
                "currentYearNo", "未达标",
                "currentYearYes", "达标",
                "currentYearNum", "断面数",
                "cityTestDtoArr", rows);
    }

    // ---- work reports ---------------------------------------------------------------------------------------

    /** wqaeGetWorkReport.do -> [ReportDto] of a report type ("0" water, "1" project), as the file lists them. */
    Object workReport(String reportType) {
        List<Object> list = new ArrayList<>();
        for (Report r : d.reports) {
            if (reportType == null || reportType.equals(r.reportType)) {
                list.add(Json.o("name", r.name, "url", r.url));
            }
        }
        return list;
    }

    /** The page of the report whose url is this path, or null. A water report lists each section's class. */
    String reportPage(String path) {
        for (Report r : d.reports) {
            if (!r.url.equals(path)) {
                continue;
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(esc(r.name)).append("</title></head><body><h3>").append(esc(r.name)).append("</h3><p>")
                    .append(esc(r.text)).append("</p>");
            if ("0".equals(r.reportType)) {
                YearMonth month = month(r.month);
                html.append("<table border=\"1\"><tr><th>断面</th><th>河流</th><th>水质类别</th><th>目标</th></tr>");
                for (Section s : d.sections) {
                    html.append("<tr><td>").append(esc(s.name)).append("</td><td>").append(esc(s.river))
                            .append("</td><td>").append(ROMAN[level(s, month)]).append("</td><td>")
                            .append(ROMAN[s.targetLevel]).append("</td></tr>");
                }
                html.append("</table>");
            }
            return html.append("</body></html>").toString();
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
