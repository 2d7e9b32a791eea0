package com.syvetec.vedam.models;

/**
 * One help entry: a question and its answer.
 */
public class FAQItem {

    private String que;
    private String ans;

    public FAQItem(String que, String ans) {
        this.que = que;
        this.ans = ans;
    }

    public String getQue() {
        return que;
    }

    public String getAns() {
        return ans;
    }
}
