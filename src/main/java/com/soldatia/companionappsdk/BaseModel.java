/*
 * Base model holding an index and a flag, which subclasses set through setters and read directly.
 */
package com.soldatia.companionappsdk;

class BaseModel {
    /**
     * Marked transient, so Java serialization leaves index out and keeps flag.
     */
    protected transient int index;
    protected boolean flag;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
