/*
 * Holds the solve state of a post: a state label, the solver, whether it is solved, whether it can
 * be solved, the button text and the list of solving users. Every member is a plain field with
 * accessors and no logic. Keeping isSolved, canSolve and solver consistent is therefore up to
 * whoever sets them.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * 求解器（解决了，我来补充等）
 * @see Dynamic 动态
 */
public class DynamicSolver implements Serializable{
    private static final long serialVersionUID = 1L;

    // 赋予值的占位文本常量
    public static final String PLACEHOLDER_USER = "_user_";

    /**
     * 行为界面属性
     * @see Dynamic
     */
    public static class Action implements Serializable{
        private String text; // 行为文本

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    private String stateName; // 状态描述（没有解决，已解决）
    private String solver; // 处理人（已解决）

    private boolean isSolved; // 是否已解决。（没有解决的，提供动态创建者解决或其他人补充等操作）
    private boolean canSolve; // 是否可被解决。

    /**
     * 提供动态创建者解决的行为界面
     */
    private String solvedButtonText; // 解决按钮文本

    /**
     * 详情界面上，点击行为按钮后的解决人列表
     */
    private List<User> users;

    public boolean isCanSolve() {
        return canSolve;
    }

    public void setCanSolve(boolean canSolve) {
        this.canSolve = canSolve;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getSolver() {
        return solver;
    }

    public void setSolver(String solver) {
        this.solver = solver;
    }

    public boolean isSolved() {
        return isSolved;
    }

    public void setSolved(boolean solved) {
        isSolved = solved;
    }

    public String getSolvedButtonText() {
        return solvedButtonText;
    }

    public void setSolvedButtonText(String solvedButtonText) {
        this.solvedButtonText = solvedButtonText;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
