package com.belvonia.nir.model;

/**
 * One subscription plan card: its length (time and day, e.g. "6" "Months"), price, and whether
 * it is the chosen one.
 */
public class Subsbean {
    private String day, time;
    private int price;
    private boolean checked;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
