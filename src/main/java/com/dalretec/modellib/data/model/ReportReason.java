package com.dalretec.modellib.data.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A reason a user can be reported for.
 */
public class ReportReason {
    public final int type;
    public final String text;

    private static final List<ReportReason> REASONS = Collections.unmodifiableList(Arrays.asList(
            new ReportReason(1, "色情低俗"),
            new ReportReason(2, "政治敏感"),
            new ReportReason(3, "广告骚扰"),
            new ReportReason(4, "诈骗钱财"),
            new ReportReason(5, "侮辱谩骂"),
            new ReportReason(6, "其他")));

    public ReportReason(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * The reasons in the order the report dialog lists them.
     */
    public static List<ReportReason> get() {
        return new ArrayList<>(REASONS);
    }

    /**
     * The list shows the reason's text.
     */
    @Override
    public String toString() {
        return text;
    }
}
