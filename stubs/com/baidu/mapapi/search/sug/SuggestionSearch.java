// Stand-in for Baidu Search SDK's SuggestionSearch: looks the keyword up in a small place table shipped
// with the stand-ins (places.tsv beside this class: name, address, city, district, latitude, longitude).
// Places of the requested city come first, then other cities; at most 10. The answer arrives later on
// the main thread, like the SDK's.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;
    private static List<String[]> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        String city = cityKey(option.city);
        List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (String[] p : places()) {
                if (!p[0].contains(keyword) && !p[1].contains(keyword)) continue;
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo(p[0], p[2], p[3], p[1],
                        new LatLng(Double.parseDouble(p[4]), Double.parseDouble(p[5])));
                if (cityKey(p[2]).equals(city)) result.getAllSuggestions().add(info); else others.add(info);
            }
        }
        result.getAllSuggestions().addAll(others);
        while (result.getAllSuggestions().size() > MAX_RESULTS) {
            result.getAllSuggestions().remove(result.getAllSuggestions().size() - 1);
        }
        if (result.getAllSuggestions().isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> { if (listener != null) listener.onGetSuggestionResult(result); });
        return true;
    }

    public void destroy() { listener = null; }

    /** "北京市" and "北京" name the same city. */
    private static String cityKey(String city) {
        if (city == null) return "";
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static synchronized List<String[]> places() {
        if (places != null) return places;
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = open()) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] cols = line.split("\t");
                    if (cols.length == 6 && !line.startsWith("#")) rows.add(cols);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        places = rows;
        return rows;
    }

    /** From the class path (the pom copies the .tsv files of stubs/ there). */
    private static InputStream open() {
        return SuggestionSearch.class.getResourceAsStream("places.tsv");
    }
}
