/*
 * Groups Dependency records in Realm under a logicType string, which is stored as given with no
 * check on its value.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DependencyGroup extends RealmObject {
    /**
     * The group link held by each Dependency is not updated when this list changes.
     */
    private RealmList<Dependency> dependencies;

    private String logicType;

    public RealmList<Dependency> getDependencies() {
        return dependencies;
    }

    public void setDependencies(RealmList<Dependency> dependencies) {
        this.dependencies = dependencies;
    }

    public String getLogicType() {
        return logicType;
    }

    public void setLogicType(String logicType) {
        this.logicType = logicType;
    }
}
