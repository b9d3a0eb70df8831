/*
 * Decides whether a spread satisfies a group of dependencies. Each dependency is evaluated through
 * DependencyItemManager, and the results are folded with AND or OR logic chosen from the group's
 * logic type.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.enums.LogicType;
import com.brarodor.impressed.models.realm.Dependency;
import com.brarodor.impressed.models.realm.DependencyGroup;
import com.brarodor.impressed.models.realm.Spread;

public class DependencyGroupManager {

    /**
     * Folding strategy: start from initialValue, combine each result with evaluate, and stop early
     * when bailFromResult allows it.
     */
    private abstract class Logic {

        /**
         * Takes the latest dependency's result, not the running total. AND stops as soon as one
         * dependency is false, since the total can no longer become true; OR never stops early.
         */
        boolean bailFromResult(boolean last) {
            return canBail() && !last;
        }

        abstract boolean canBail();

        abstract boolean evaluate(boolean left, boolean right);

        abstract boolean initialValue();
    }

    private class ANDLogic extends Logic {

        boolean canBail() {
            return true;
        }

        boolean evaluate(boolean left, boolean right) {
            return left && right;
        }

        boolean initialValue() {
            return true;
        }
    }

    private class ORLogic extends Logic {

        boolean canBail() {
            return false;
        }

        boolean evaluate(boolean left, boolean right) {
            return left || right;
        }

        boolean initialValue() {
            return false;
        }
    }

    private Context mContext;

    private DependencyItemManager dependencyItemManager;

    public DependencyGroupManager(Context context) {
        this.mContext = context;
        this.dependencyItemManager = new DependencyItemManager(mContext);
    }

    public boolean evaluateOnSpread(DependencyGroup dependencyGroup, Spread spread) {

        // valueOf throws for any name that is not a LogicType constant.
        LogicType logicType = LogicType.valueOf(dependencyGroup.getLogicType());
        Logic logic = logicForType(logicType);
        boolean result = false;

        if (logic != null) {

            // An empty group yields the initial value: true for AND, false for OR. Example: AND
            // over true, false, true stops after the second dependency and returns false.
            result = logic.initialValue();

            for (Dependency dependency : dependencyGroup.getDependencies()) {

                boolean res = dependencyItemManager.evaluateOnSpread(dependency, spread);
                result = logic.evaluate(result, res);

                if (logic.bailFromResult(res)) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Any type other than OR gets AND logic, so the returned logic is never null.
     */
    public Logic logicForType(LogicType logicType) {

        Logic logic = null;

        if (logicType.value().equals(LogicType.AND.value())) {
            logic = new ANDLogic();
        }
        else if (logicType.value().equals(LogicType.OR.value())) {
            logic = new ORLogic();
        }
        else {
            logic = new ANDLogic();
        }
        return logic;
    }
}
