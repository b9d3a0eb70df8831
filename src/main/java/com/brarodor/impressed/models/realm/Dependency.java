/*
 * Records, in Realm, one condition: the DependantAction it belongs to, an optional
 * DependencyGroup, an optional layout item id, a scope string and a list of RealmString
 * parameters.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Dependency extends RealmObject {
    private DependantAction action;

    // can be null
    private DependencyGroup group;

    // can be null
    private String layoutItemId;

    /**
     * Free-form string; no allowed values are checked here.
     */
    private String scope;

    /**
     * Unmanaged instances keep this null until setParameters is called; managed ones return a live
     * list.
     */
    private RealmList<RealmString> parameters;

    public DependantAction getAction() {
        return action;
    }

    public void setAction(DependantAction action) {
        this.action = action;
    }

    public DependencyGroup getGroup() {
        return group;
    }

    public void setGroup(DependencyGroup group) {
        this.group = group;
    }

    public String getLayoutItemId() {
        return layoutItemId;
    }

    public void setLayoutItemId(String layoutItemId) {
        this.layoutItemId = layoutItemId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public RealmList<RealmString> getParameters() {
        return parameters;
    }

    public void setParameters(RealmList<RealmString> parameters) {
        this.parameters = parameters;
    }
}
