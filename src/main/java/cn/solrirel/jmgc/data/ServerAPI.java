package cn.solrirel.jmgc.data;

import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.Banner;
import cn.solrirel.jmgc.model.Bill;
import cn.solrirel.jmgc.model.Category;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.Complain;
import cn.solrirel.jmgc.model.Feedback;
import cn.solrirel.jmgc.model.InterestResource;
import cn.solrirel.jmgc.model.MapResource;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.MemberApplyPo;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.NoticeMsg;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.Place;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.SubPlace;
import cn.solrirel.jmgc.model.WeChatPayParam;
import cn.solrirel.jmgc.model.request.BillFilterReq;
import cn.solrirel.jmgc.model.request.CityPageReq;
import cn.solrirel.jmgc.model.request.CompanyReq;
import cn.solrirel.jmgc.model.request.FilterPageReq;
import cn.solrirel.jmgc.model.request.FindPwdReq;
import cn.solrirel.jmgc.model.request.FocusReq;
import cn.solrirel.jmgc.model.request.MapRequest;
import cn.solrirel.jmgc.model.request.ModifyPwdReq;
import cn.solrirel.jmgc.model.request.NoticePageReq;
import cn.solrirel.jmgc.model.request.OrderConfirmReq;
import cn.solrirel.jmgc.model.request.OrderPageReq;
import cn.solrirel.jmgc.model.request.OrderReq;
import cn.solrirel.jmgc.model.request.OrderSubmitReq;
import cn.solrirel.jmgc.model.request.PageReq;
import cn.solrirel.jmgc.model.request.PlaceResourcePageReq;
import cn.solrirel.jmgc.model.request.SearchPageReq;
import cn.solrirel.jmgc.model.request.SupplierCommentReq;
import cn.solrirel.jmgc.model.request.SupplierReq;
import cn.solrirel.jmgc.model.request.WeChatpayReq;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.model.response.AuthRes;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.model.response.BillRes;
import cn.solrirel.jmgc.model.response.CityRes;
import cn.solrirel.jmgc.model.response.CommentList;
import cn.solrirel.jmgc.model.response.FilterRes;
import cn.solrirel.jmgc.model.response.NearPois;
import cn.solrirel.jmgc.model.response.RegistrationProtocol;
import cn.solrirel.jmgc.model.response.SearchResult;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's server, relative to the base address that JmgcApplication gives Retrofit. Every answer
 * carries err_code and err_msg; those with data carry it as result. Request objects go as JSON
 * bodies of a POST.
 */
public interface ServerAPI {

    // account

    @POST("member/login")
    Observable<BaseServerRes<AuthRes>> login(@Body AuthInfo authInfo);

    @POST("member/register")
    Observable<BaseServerRes<AuthRes>> register(@Body AuthInfo authInfo);

    @GET("member/authCode")
    Observable<AbsServerRes> authCode(@Query("phone") String phone);

    @POST("member/resetPassword")
    Observable<AbsServerRes> resetPassword(@Body FindPwdReq req);

    @POST("member/editPassword")
    Observable<AbsServerRes> editPassword(@Body ModifyPwdReq req);

    @GET("protocol/registration")
    Observable<BaseServerRes<RegistrationProtocol>> registrationProtocol();

    @GET("protocol/authentication")
    Observable<BaseServerRes<RegistrationProtocol>> authenticationProtocol();

    // member, company, supplier, feedback

    @POST("member/company")
    Observable<BaseServerRes<Member>> company(@Body CompanyReq req);

    @POST("member/editCompany")
    Observable<AbsServerRes> editCompany(@Body Member member);

    @POST("member/approve")
    Observable<AbsServerRes> approve(@Body MemberApplyPo memberApplyPo);

    @POST("member/supplier")
    Observable<BaseServerRes<Member>> supplierInfo(@Body SupplierReq req);

    @POST("feedback")
    Observable<AbsServerRes> feedBack(@Body Feedback feedback);

    // resources

    @POST("resource/list")
    Observable<BaseServerListPageRes<Resource>> resourceList(@Body CityPageReq req);

    @POST("resource/listInPlace")
    Observable<BaseServerListPageRes<Resource>> resourceListInPlace(@Body PlaceResourcePageReq req);

    @POST("resource/published")
    Observable<BaseServerListPageRes<Resource>> publishLists(@Body PageReq req);

    @POST("resource/interest")
    Observable<BaseServerListPageRes<InterestResource>> interestList(@Body CityPageReq req);

    @POST("resource/filter")
    Observable<BaseServerPageRes<FilterRes, Resource>> filter(@Body FilterPageReq req);

    @POST("resource/search")
    Observable<BaseServerPageRes<SearchResult, Resource>> search(@Body SearchPageReq req);

    @POST("resource/map")
    Observable<BaseServerRes<List<MapResource>>> mapList(@Body MapRequest req);

    @GET("resource/detail")
    Observable<BaseServerRes<Resource>> resourceDetail(@Query("resourceId") long resourceId, @Query("memberId") long memberId);

    @POST("resource/publish")
    Observable<BaseServerRes<Resource>> resourcePublish(@Body Resource resource);

    @POST("resource/edit")
    Observable<BaseServerRes<Resource>> resourceEdit(@Body Resource resource);

    @GET("resource/delete")
    Observable<AbsServerRes> resourceDelete(@Query("resourceId") long resourceId);

    @POST("place/focus")
    Observable<AbsServerRes> focus(@Body FocusReq req);

    @POST("place/cancelFocus")
    Observable<AbsServerRes> cancelFocus(@Body FocusReq req);

    // comments and complaints

    @POST("comment/supplier")
    Observable<BaseServerRes<CommentList>> supplierCommentInDetail(@Body SupplierCommentReq req);

    @POST("comment/supplier")
    Observable<BaseServerPageRes<CommentList, Comment>> supplierCommentList(@Body SupplierCommentReq req);

    @POST("comment/send")
    Observable<AbsServerRes> sendComment(@Body Comment comment);

    @POST("comment/sent")
    Observable<BaseServerListPageRes<Comment>> sendCommentList(@Body NoticePageReq req);

    @POST("comment/received")
    Observable<BaseServerListPageRes<Comment>> receiveCommentList(@Body NoticePageReq req);

    @POST("order/complain")
    Observable<AbsServerRes> sendComplain(@Body Complain complain);

    // orders

    @POST("order/submit")
    Observable<BaseServerRes<Order>> submitOrder(@Body OrderSubmitReq req);

    @POST("order/list")
    Observable<BaseServerListPageRes<Order>> orderList(@Body OrderPageReq req);

    @POST("order/supplierList")
    Observable<BaseServerListPageRes<Order>> supplierOrderList(@Body OrderPageReq req);

    @POST("order/cancel")
    Observable<AbsServerRes> orderCancel(@Body OrderReq req);

    @POST("order/refund")
    Observable<AbsServerRes> orderRefund(@Body OrderReq req);

    @GET("order/confirmFinish")
    Observable<AbsServerRes> orderConfirmFinish(@Query("orderId") long orderId);

    @POST("order/confirm")
    Observable<AbsServerRes> orderConfirm(@Body OrderConfirmReq req);

    @POST("order/delete")
    Observable<AbsServerRes> orderDelete(@Body OrderReq req);

    @GET("order/detail")
    Observable<BaseServerRes<Order>> orderDetail(@Query("orderId") long orderId);

    // cities, places, points, banners, categories

    @GET("city/all")
    Observable<BaseServerRes<CityRes>> cities();

    @GET("banner")
    Observable<BaseServerRes<List<Banner>>> banner(@Query("cityId") long cityId);

    @GET("place/list")
    Observable<BaseServerRes<List<Place>>> places(@Query("cityId") long cityId);

    @GET("place/sub")
    Observable<BaseServerRes<List<SubPlace>>> subPlace(@Query("placeId") long placeId);

    @GET("place/nearby")
    Observable<BaseServerPageRes<NearPois, NearPoi>> requestNearByPoi(@Query("label") String label, @Query("lat") double lat, @Query("lng") double lng);

    @GET("place/search")
    Observable<BaseServerPageRes<NearPois, NearPoi>> searchPlace(@Query("cityId") long cityId, @Query("address") String address, @Query("lat") double lat, @Query("lng") double lng);

    @GET("place/suggestion")
    Observable<BaseServerPageRes<NearPois, NearPoi>> suggestion(@Query("address") String address, @Query("lat") double lat, @Query("lng") double lng);

    @GET("category/all")
    Observable<BaseServerRes<Category.Categories>> categories();

    // bills, messages, payment, upload

    @POST("bill/list")
    Observable<BaseServerPageRes<BillRes, Bill>> billList(@Body BillFilterReq req);

    @POST("notice/list")
    Observable<BaseServerListPageRes<NoticeMsg>> noticeMsgList(@Body NoticePageReq req);

    @POST("pay/wechat")
    Observable<BaseServerRes<WeChatPayParam>> startWeChatpay(@Body WeChatpayReq req);

    /**
     * One part per picture, under the form name "image"; the result lists the stored pictures in
     * the order of the parts.
     */
    @Multipart
    @POST("upload")
    Observable<BaseServerRes<List<Pic>>> upload(@Part List<MultipartBody.Part> pics);
}
