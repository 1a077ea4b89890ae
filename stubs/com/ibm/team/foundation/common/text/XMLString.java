// Stand-in for the foundation library's XMLString: text that may hold XML markup, turned into
// plain text.
package com.ibm.team.foundation.common.text;

public class XMLString {

    private final String fXmlText;

    private XMLString(String xmlText) {
        fXmlText = xmlText == null ? "" : xmlText; //$NON-NLS-1$
    }

    /** A null text is taken as the empty text. */
    public static XMLString createFromXMLText(String xmlText) {
        return new XMLString(xmlText);
    }

    /**
     * The text with tags and comments removed, CDATA sections unwrapped, and the five XML entities
     * and character references decoded. Other entities, and a '<' or '&' that starts no markup,
     * are kept as they are, so text that is not well-formed (like "AT&T" or "a < b") survives.
     */
    public String getPlainText() {
        String s = fXmlText;
        StringBuilder out = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '<') {
                if (s.startsWith("<![CDATA[", i)) { //$NON-NLS-1$
                    int end = s.indexOf("]]>", i + 9); //$NON-NLS-1$
                    if (end >= 0) {
                        out.append(s, i + 9, end);
                        i = end + 3;
                        continue;
                    }
                } else if (s.startsWith("<!--", i)) { //$NON-NLS-1$
                    int end = s.indexOf("-->", i + 4); //$NON-NLS-1$
                    if (end >= 0) {
                        i = end + 3;
                        continue;
                    }
                } else if (i + 1 < s.length() && isMarkupStart(s.charAt(i + 1))) {
                    int end = findTagEnd(s, i + 1);
                    if (end >= 0) {
                        i = end + 1;
                        continue;
                    }
                }
            } else if (c == '&') {
                int end = s.indexOf(';', i + 1);
                if (end > i + 1 && end - i <= 12) {
                    String decoded = decode(s.substring(i + 1, end));
                    if (decoded != null) {
                        out.append(decoded);
                        i = end + 1;
                        continue;
                    }
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static boolean isMarkupStart(char c) {
        return Character.isLetter(c) || c == '/' || c == '!' || c == '?';
    }

    /** Index of the '>' that closes the tag, skipping quoted attribute values; -1 if none. */
    private static int findTagEnd(String s, int from) {
        char quote = 0;
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                return i;
            }
        }
        return -1;
    }

    /** The text of an entity or character reference, or null when it is not one known here. */
    private static String decode(String name) {
        if (name.equals("lt")) return "<"; //$NON-NLS-1$ //$NON-NLS-2$
        if (name.equals("gt")) return ">"; //$NON-NLS-1$ //$NON-NLS-2$
        if (name.equals("amp")) return "&"; //$NON-NLS-1$ //$NON-NLS-2$
        if (name.equals("quot")) return "\""; //$NON-NLS-1$ //$NON-NLS-2$
        if (name.equals("apos")) return "'"; //$NON-NLS-1$ //$NON-NLS-2$
        if (name.length() > 1 && name.charAt(0) == '#') {
            try {
                boolean hex = name.charAt(1) == 'x' || name.charAt(1) == 'X';
                int codePoint = hex ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
                if (codePoint > 0 && Character.isValidCodePoint(codePoint)) {
                    return new String(Character.toChars(codePoint));
                }
            } catch (NumberFormatException e) {
                // not a character reference; kept as is
            }
        }
        return null;
    }
}
