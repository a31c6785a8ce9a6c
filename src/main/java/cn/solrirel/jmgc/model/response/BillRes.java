/*
 * Bill list response that also carries income and spending totals. getList exposes the
 * myAccountsDtos list through IListRes so that BaseServerPageRes can count it.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.Bill;

import java.util.List;

public class BillRes implements IListRes<Bill> {

    private double income;
    private List<Bill> myAccountsDtos;
    private double spending;

    /**
     * The totals are stored as sent; this class does not compute them from the bills.
     */
    public double getIncome() {
        return income;
    }

    @Override
    public List<Bill> getList() {
        return myAccountsDtos;
    }

    public List<Bill> getMyAccountsDtos() {
        return myAccountsDtos;
    }

    public double getSpending() {
        return spending;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setMyAccountsDtos(List<Bill> myAccountsDtos) {
        this.myAccountsDtos = myAccountsDtos;
    }

    public void setSpending(double spending) {
        this.spending = spending;
    }


}
