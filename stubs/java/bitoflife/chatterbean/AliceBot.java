// Stand-in for ChatterBean (bitoflife.chatterbean, not served): a small AIML matcher. Categories are read from
// <category><pattern/><template/></category>; a pattern matches the upper-cased input word by word, "*" and "_"
// standing for one or more words; the first exact-word match wins over wildcard matches.
package bitoflife.chatterbean;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AliceBot {
    private final String name;
    private final List<String[]> categories = new ArrayList<>();

    AliceBot(String name) {
        this.name = name;
    }

    void load(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
            p.setInput(in, "UTF-8");
            String pattern = null;
            String tag = null;
            StringBuilder template = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = p.getName();
                    if ("template".equals(tag)) template = new StringBuilder();
                    else if ("bot".equals(tag) && template != null) template.append(name);
                } else if (e == XmlPullParser.TEXT && tag != null) {
                    if ("pattern".equals(tag)) pattern = p.getText().trim();
                    else if (template != null) template.append(p.getText());
                } else if (e == XmlPullParser.END_TAG) {
                    if ("category".equals(p.getName()) && pattern != null && template != null) {
                        categories.add(new String[]{normalize(pattern), template.toString().trim()});
                        pattern = null;
                        template = null;
                    }
                    tag = template != null ? "template" : null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int size() {
        return categories.size();
    }

    private static String normalize(String s) {
        return s.toUpperCase().replaceAll("[^\\p{L}\\p{N}*_ ]", " ").trim().replaceAll("\\s+", " ");
    }

    private static boolean matches(String[] pat, int i, String[] in, int j) {
        if (i == pat.length) return j == in.length;
        if (pat[i].equals("*") || pat[i].equals("_")) {
            for (int k = j + 1; k <= in.length; k++) {
                if (matches(pat, i + 1, in, k)) return true;
            }
            return false;
        }
        return j < in.length && pat[i].equals(in[j]) && matches(pat, i + 1, in, j + 1);
    }

    /** The template of the best matching category, as {@code <response>template</response>}; empty when none matches. */
    public String respondXml(String input) {
        String[] words = normalize(input).split(" ");
        String answer = "";
        for (int pass = 0; pass < 2 && answer.isEmpty(); pass++) {
            for (String[] c : categories) {
                boolean wild = c[0].contains("*") || c[0].contains("_");
                if ((pass == 1) == wild && matches(c[0].split(" "), 0, words, 0)) {
                    answer = c[1];
                    break;
                }
            }
        }
        return "<response>" + answer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</response>";
    }
}
