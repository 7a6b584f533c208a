/*
 * Copies ErrorArea selection flags from tree selections or from another ErrorArea list, matching
 * on area id. One shared instance is created lazily. collectSelectedAreas marks each matching area
 * and returns the matches. syncSelection changes the target list in place and returns that same
 * list.
 */
package com.rensatra.ics.ui.activity.Error;

import android.text.TextUtils;

import com.rensatra.ics.domain.ErrorArea;
import com.rensatra.ics.ui.view.tree.AreaSelection;
import com.rensatra.ics.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class ErrorAreaHelper {

    /**
     * The holder class defers creating the instance until getInstance first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        static ErrorAreaHelper instance = new ErrorAreaHelper();
    }

    public static ErrorAreaHelper getInstance() {
        return SingletonHolder.instance;
    }

    private ErrorAreaHelper() {
    }

    public void clearSelection(List<ErrorArea> areas) {
    }

    /**
     * Unchecked matches are added too, with their flag cleared. An area matched by two selections
     * appears twice, holding the later one's state. Example: selections {A checked} and areas {A,
     * B} give [A] with A selected.
     */
    public List<ErrorArea> collectSelectedAreas(List<AreaSelection> selections,List<ErrorArea> areas) {
        List<ErrorArea> list = new ArrayList<>();
        if (selections == null || selections.isEmpty() || areas == null || areas.isEmpty()) {
            return list;
        }
        for (AreaSelection selection : selections) {
            for (ErrorArea area : areas) {
                if (TextUtils.equals(area.getAreaId(), selection.getId())) {
                    area.setSelect(selection.isChecked());
                    list.add(area);
                }
            }
        }
        return list;
    }

    /**
     * @param areas 被同步项
     * @param ofAreas 同步来源
     */
    public List<ErrorArea> syncSelection(List<ErrorArea> areas, List<ErrorArea> ofAreas) {
        // When either list is null or empty, the input is returned untouched, and it may be null.
        if (areas == null || areas.isEmpty() || ofAreas == null || ofAreas.isEmpty()) {
            return areas;
        }
        LogUtil.e(DateUtils.nowString());
        for (ErrorArea errorArea : ofAreas) {
            for (ErrorArea area : areas) {
                if (TextUtils.equals(errorArea.getAreaId(), area.getAreaId())) {
                    area.setSelect(errorArea.isSelect());
                }
            }
        }
        LogUtil.e(DateUtils.nowString());
        return areas;
    }

}
