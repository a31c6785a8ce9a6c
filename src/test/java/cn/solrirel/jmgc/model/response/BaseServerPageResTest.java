/*
 * Checks the paging flags of BaseServerListPageRes and BaseServerPageRes: a result that fills the
 * requested page reports more data, a shorter or empty one does not, and the request's page number
 * decides isFistPage.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.Bill;
import cn.solrirel.jmgc.model.request.PageReq;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paging bookkeeping: a full page means more may follow, and page 1 is the first page.
 */
public class BaseServerPageResTest {

    @Test
    public void aFullPageHasMoreAndAShortOrEmptyOneHasNot() {
        // Three items against a request whose page size is 3 fill the page; the last argument, 1,
        // is what makes it the first page.
        BaseServerListPageRes<Integer> full = new BaseServerListPageRes<>(Arrays.asList(1, 2, 3));
        full.setRequestInfo(new PageReq(7, 3, 1));
        assertTrue(full.isHasMoreData());
        assertTrue(full.isFistPage());

        // Two items against the same size of 3 fall short, and page 2 is not first.
        BaseServerListPageRes<Integer> shorter = new BaseServerListPageRes<>(Arrays.asList(4, 5));
        shorter.setRequestInfo(new PageReq(7, 3, 2));
        assertFalse(shorter.isHasMoreData());
        assertFalse(shorter.isFistPage());

        // A list built with no items never counts as full.
        BaseServerListPageRes<Integer> none = new BaseServerListPageRes<>();
        none.setRequestInfo(new PageReq(7, 3, 2));
        assertFalse(none.isHasMoreData());
    }

    @Test
    public void aWrappedListIsCountedAndNoRequestMeansOneFirstPage() {
        // 24 items inside BillRes are counted through its account list and fill the page of a
        // default PageReq.
        List<Bill> bills = new ArrayList<>(Collections.nCopies(24, new Bill()));
        BillRes billRes = new BillRes();
        billRes.setMyAccountsDtos(bills);
        BaseServerPageRes<BillRes, Bill> res = new BaseServerPageRes<>();
        res.setResult(billRes);

        res.setRequestInfo(new PageReq());
        assertTrue(res.isHasMoreData());

        // With no request at all there is no page size to fill, so more data is false, and the
        // result counts as the first page.
        res.setRequestInfo(null);
        assertFalse(res.isHasMoreData());
        assertTrue(res.isFistPage());
    }
}
