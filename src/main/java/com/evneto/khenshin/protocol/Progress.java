package com.evneto.khenshin.protocol;

import na.w_2;

public class Progress {
    /**
     * Both counts are boxed Long and may be null. Unboxing a null one throws NullPointerException.
     */
    private Long current;
    private Long total;

    @w_2("current")
    public Long getCurrent() { return current; }
    @w_2("total")
    public Long getTotal() { return total; }

    @w_2("current")
    public void setCurrent(Long value) { this.current = value; }
    @w_2("total")
    public void setTotal(Long value) { this.total = value; }
}
