/*
 * Item with a name and an enabled state; name is null and enabled is false until they are set.
 */
package com.soldatia.companionappsdk;

class NamedItem extends BaseModel {
    private String name;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
