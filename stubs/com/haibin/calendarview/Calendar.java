// Stand-in for haibin CalendarView's Calendar (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

/** One day; toString() is the scheme-map key "yyyyMMdd". */
public class Calendar {
    private int year, month, day, schemeColor;
    private String scheme;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }

    @Override
    public boolean equals(Object o) {
        // Compares the yyyyMMdd number, so month 1 day 0 equals month 0 day 100; the library
        // compares fields.
        return o instanceof Calendar && o.hashCode() == hashCode();
    }

    @Override
    public int hashCode() { return year * 10000 + month * 100 + day; }

    @Override
    public String toString() { return String.valueOf(hashCode()); }
}
