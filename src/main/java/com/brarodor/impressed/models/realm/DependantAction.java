/*
 * Stores, in Realm, an action string together with the Dependency and DependencyGroup it is bound
 * to.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class DependantAction extends RealmObject {
    private String action;

    /**
     * Dependency also links back here through its own action field; the two links are stored
     * independently, so each side must be set.
     */
    private Dependency dependency;

    private DependencyGroup dependencyGroup;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Dependency getDependency() {
        return dependency;
    }

    public void setDependency(Dependency dependency) {
        this.dependency = dependency;
    }

    public DependencyGroup getDependencyGroup() {
        return dependencyGroup;
    }

    public void setDependencyGroup(DependencyGroup dependencyGroup) {
        this.dependencyGroup = dependencyGroup;
    }
}
