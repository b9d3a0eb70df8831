/*
 * Realm object wrapping a list of TaxRule entries; it only holds the rules and applies none of
 * them.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Tax extends RealmObject {
    private RealmList<TaxRule> rules;

    public RealmList<TaxRule> getRules() {
        return rules;
    }

    public void setRules(RealmList<TaxRule> rules) {
        this.rules = rules;
    }
}
