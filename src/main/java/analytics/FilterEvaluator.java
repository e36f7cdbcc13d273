/*
 * Evaluates audience filter conditions against string and numeric values, returning TRUE or FALSE
 * for a decided match and null whenever the filter is incomplete, unknown or unparsable. String
 * filters check prefix, suffix, substring, equality, list membership or a full regular-expression
 * match, optionally ignoring case. Numeric filters compare through BigDecimal by less-than,
 * greater-than, equality with an optional tolerance, or an inclusive range. Long values and
 * numeric strings both go through the single BigDecimal evaluator, and negate lets callers invert
 * a result while keeping null as undecided.
 */
package analytics;

import app.analytics.store.ComparisonType;
import app.analytics.store.ConfigFlags;
import app.analytics.store.MatchType;
import app.analytics.store.SecondaryItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class FilterEvaluator {
    public final String paramName;
    public final int filterType;
    public Long lowerLong;
    public Boolean longMatch;
    public Boolean stringMatch;
    public Long upperLong;

    public static Boolean evaluateStringFilter(String str, ConfigFlags configFlags,
            com.google.android.gms.measurement.internal.if__2 logging) {
        boolean startsWith;
        Objects.requireNonNull(configFlags, "null reference");
        String str2 = null;
        // A null value is treated as undecided rather than as a non-match.
        if (str == null) {
            return null;
        }
        // A missing or UNKNOWN_MATCH_TYPE match type falls through to null; IN_LIST needs at least
        // one value, and every other type needs a pattern.
        if (configFlags.hasMatchType() && configFlags.getMatchType() != MatchType.UNKNOWN_MATCH_TYPE) {
            if (configFlags.getMatchType() == MatchType.IN_LIST) {
                if (configFlags.getValuesCount() == 0) {
                    return null;
                }
            } else if (!configFlags.hasPattern()) {
                return null;
            }
            MatchType matchType = configFlags.getMatchType();
            boolean resolve = configFlags.isCaseSensitive();
            // For case-insensitive matching the pattern is uppercased with the English locale.
            // REGEXP is excluded because it uses a case-insensitive flag instead, and IN_LIST is
            // excluded because its values are uppercased below.
            if (!resolve && matchType != MatchType.REGEXP && matchType != MatchType.IN_LIST) {
                str2 = configFlags.getPattern().toUpperCase(Locale.ENGLISH);
            } else {
                str2 = configFlags.getPattern();
            }
            List<String> uppercaseList = configFlags.getValuesCount() == 0 ? null : configFlags.getValuesList();
            // The config's own list is not modified; an uppercased, unmodifiable copy replaces the
            // local reference.
            if (!resolve && uppercaseList != null) {
                ArrayList arrayList = new ArrayList(uppercaseList.size());
                for (String str3 : uppercaseList) {
                    arrayList.add(str3.toUpperCase(Locale.ENGLISH));
                }
                uppercaseList = Collections.unmodifiableList(arrayList);
            }
            String str4 = matchType == MatchType.REGEXP ? str2 : null;
            if (matchType == MatchType.IN_LIST) {
                if (uppercaseList == null || uppercaseList.size() == 0) {
                    return null;
                }
            } else if (str2 == null) {
                return null;
            }
            // The input is uppercased to line up with the uppercased pattern or list, while REGEXP
            // keeps the original text. Example: with a case-insensitive pattern "ab" and input
            // "Abc", the values become "AB" and "ABC", so a prefix check (ordinal 2) returns TRUE.
            if (!resolve && matchType != MatchType.REGEXP) {
                str = str.toUpperCase(Locale.ENGLISH);
            }
            // Ordinals map to these checks: 1 is a regular expression, 2 starts with, 3 ends with,
            // 4 contains, 5 equals, and 6 is list membership; any other ordinal gives null.
            int ordinal = matchType.ordinal();
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                if (ordinal != 6) {
                                    return null;
                                }
                                if (uppercaseList == null) {
                                    return null;
                                }
                                startsWith = uppercaseList.contains(str);
                            } else {
                                startsWith = str.equals(str2);
                            }
                        } else {
                            startsWith = str.contains(str2);
                        }
                    } else {
                        startsWith = str.endsWith(str2);
                    }
                } else {
                    startsWith = str.startsWith(str2);
                }
                return Boolean.valueOf(startsWith);
            }
            // str4 is set only when the type is REGEXP, so ordinal 1 with any other type yields
            // null.
            if (str4 == null) {
                return null;
            }
            try {
                // matches requires the whole input to match, not just a substring. Flag 66 is
                // Pattern.CASE_INSENSITIVE plus Pattern.UNICODE_CASE, and the pattern is compiled
                // again on every call.
                return Boolean.valueOf(Pattern.compile(str4, resolve ? 0 : 66).matcher(str).matches());
            } catch (PatternSyntaxException unused) {
                // A malformed expression is logged when a logger is supplied and is then treated
                // as undecided.
                if (logging != null) {
                    logging.catch__3.if__4("Invalid regular expression in REGEXP audience filter. expression", str4);
                    return null;
                }
                return null;
            }
        }
        return null;
    }

    public FilterEvaluator(String str, int i) {
        this.paramName = str;
        this.filterType = i;
    }

    /**
     * XOR with z inverts the result only when z is true, so TRUE with z true gives FALSE, and null
     * passes through unchanged.
     */
    public static Boolean negate(Boolean v, boolean z) {
        if (v == null) {
            return null;
        }
        return Boolean.valueOf(v.booleanValue() ^ z);
    }

    /**
     * Converts the long to BigDecimal exactly and compares with no tolerance.
     */
    public static Boolean evaluateLongFilter(long j, SecondaryItem secondaryItem) {
        try {
            return evaluateNumericFilter(new BigDecimal(j), secondaryItem, 0.0d);
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    /**
     * Strings that ValueValidator rejects give null before any parsing is tried, and a parse
     * failure also gives null.
     */
    public static Boolean evaluateNumericString(String str, SecondaryItem secondaryItem) {
        if (!ValueValidator.isNumeric(str)) {
            return null;
        }
        try {
            return evaluateNumericFilter(new BigDecimal(str), secondaryItem, 0.0d);
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    /**
     * d is an equality tolerance, where 0.0 means an exact comparison. The SecondaryItem must be
     * non-null, or requireNonNull throws.
     */
    public static Boolean evaluateNumericFilter(BigDecimal bigDecimal, SecondaryItem secondaryItem, double d) {
        Objects.requireNonNull(secondaryItem, "null reference");
        if (!secondaryItem.hasComparisonType()
                || secondaryItem.getComparisonType() == ComparisonType.UNKNOWN_COMPARISON_TYPE) {
            return null;
        }
        // BETWEEN needs both a min and a max, and every other type needs a single comparison
        // value.
        if (secondaryItem.getComparisonType() == ComparisonType.BETWEEN) {
            if (!secondaryItem.hasMinComparisonValue() || !secondaryItem.hasMaxComparisonValue()) {
                return null;
            }
        } else if (!secondaryItem.hasComparisonValue()) {
            return null;
        }
        ComparisonType comparisonType = secondaryItem.getComparisonType();
        BigDecimal lowerBound;
        BigDecimal upperBound;
        BigDecimal comparand;
        if (secondaryItem.getComparisonType() == ComparisonType.BETWEEN) {
            // Bounds that are non-numeric or unparsable make the whole filter undecided rather
            // than false.
            if (!ValueValidator.isNumeric(secondaryItem.getMinComparisonValue())
                    || !ValueValidator.isNumeric(secondaryItem.getMaxComparisonValue())) {
                return null;
            }
            try {
                lowerBound = new BigDecimal(secondaryItem.getMinComparisonValue());
                upperBound = new BigDecimal(secondaryItem.getMaxComparisonValue());
                comparand = null;
            } catch (NumberFormatException unused) {
                return null;
            }
        } else {
            if (!ValueValidator.isNumeric(secondaryItem.getComparisonValue())) {
                return null;
            }
            try {
                comparand = new BigDecimal(secondaryItem.getComparisonValue());
                lowerBound = null;
                upperBound = null;
            } catch (NumberFormatException unused) {
                return null;
            }
        }
        if (comparisonType == ComparisonType.BETWEEN ? lowerBound == null : comparand == null) {
            return null;
        }
        // Ordinal 1 tests less than, 2 greater than, 3 equality and 4 an inclusive range; any
        // other ordinal gives null.
        switch (comparisonType.ordinal()) {
            case 1:
                if (comparand == null) {
                    return null;
                }
                return bigDecimal.compareTo(comparand) < 0;
            case 2:
                if (comparand == null) {
                    return null;
                }
                return bigDecimal.compareTo(comparand) > 0;
            case 3:
                if (comparand == null) {
                    return null;
                }
                // Example: comparand 10 with d 0.5 gives a margin of 1, so 10.9 matches but 9 and
                // 11 do not. new BigDecimal(double) takes the exact binary value of d.
                if (d != 0.0) {
                    // With a tolerance, the value must lie strictly within twice the tolerance of the comparand.
                    BigDecimal margin = new BigDecimal(d).multiply(new BigDecimal(2));
                    return bigDecimal.compareTo(comparand.subtract(margin)) > 0
                            && bigDecimal.compareTo(comparand.add(margin)) < 0;
                }
                return bigDecimal.compareTo(comparand) == 0;
            case 4:
                if (lowerBound == null) {
                    return null;
                }
                // upperBound is always set together with lowerBound, so it is non-null here. Both
                // ends are inclusive, so a range of 1 to 5 accepts both 1 and 5.
                return bigDecimal.compareTo(lowerBound) >= 0 && bigDecimal.compareTo(upperBound) <= 0;
            default:
                return null;
        }
    }
}
