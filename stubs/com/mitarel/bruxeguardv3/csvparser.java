// Stand-in for the B4A library module CSVParser: rows of String arrays to CSV text.
package com.mitarel.bruxeguardv3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class csvparser {
    public String _initialize(BA ba) {
        return "";
    }

    /** Rows joined by CRLF with no trailing break; a field is quoted only where it holds the separator, a quote or a line break. */
    public String _generatestring(List rows, String separator) {
        StringBuilder text = new StringBuilder();
        for (int r = 0; r < rows.getSize(); r++) {
            if (r > 0) text.append(anywheresoftware.b4a.keywords.Common.CRLF);
            String[] row = (String[]) rows.Get(r);
            for (int c = 0; c < row.length; c++) {
                if (c > 0) text.append(separator);
                String field = row[c];
                if (field.contains(separator) || field.contains("\"") || field.contains("\n") || field.contains("\r"))
                    field = "\"" + field.replace("\"", "\"\"") + "\"";
                text.append(field);
            }
        }
        return text.toString();
    }
}
