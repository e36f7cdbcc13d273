/*
 * Carries the list of report reasons, each a ReportOption that pairs an id with a display name.
 */
package com.galnovo.common.bean;

import java.util.List;

/**
 * The reasons a user may give when reporting someone (one list per report type).
 */
public class ReportOptionsBeanV2 {
    /**
     * Null until setOptions is called, so callers must handle a bean that arrived without options.
     */
    private List<ReportOption> options;

    public List<ReportOption> getOptions() {
        return options;
    }

    public void setOptions(List<ReportOption> options) {
        this.options = options;
    }

    public static class ReportOption {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
