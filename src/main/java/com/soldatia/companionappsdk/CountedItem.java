/*
 * Item with a count, starting with flag set to true and count at 0.
 */
package com.soldatia.companionappsdk;

class CountedItem extends BaseModel{
    protected int count;

    public CountedItem(){
        super();
        // Overrides BaseModel's default false, so every CountedItem starts flagged.
        super.flag = true;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
