/*
 * Declares the HTTP endpoints of the mobile back end as a Retrofit service interface. Retrofit
 * builds the implementation from these annotations: each path is resolved against the base URL of
 * the Retrofit instance, and request bodies and responses pass through its registered converters.
 * Most methods return a Call, which sends nothing until execute or enqueue runs and can be run
 * only once (clone it to repeat). The few Single methods need an RxJava 2 call adapter. Signed-in
 * endpoints take the token as an Authorization header argument, and many endpoints come as
 * overloads that send different query sets to the same path.
 */
package com.bm.nesipetsin.network;

import com.bm.nesipetsin.contract.ProductStatus;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.BannerLog;
import com.bm.nesipetsin.model.general.Carrier;
import com.bm.nesipetsin.model.general.CartData;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryGroup;
import com.bm.nesipetsin.model.general.ChatMessage;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.Comment;
import com.bm.nesipetsin.model.general.CommentInit;
import com.bm.nesipetsin.model.general.CommentLikeCount;
import com.bm.nesipetsin.model.general.ComplainType;
import com.bm.nesipetsin.model.general.Content;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.general.DiscountCategory;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.FacilityCheck;
import com.bm.nesipetsin.model.general.FacilityType;
import com.bm.nesipetsin.model.general.Filter;
import com.bm.nesipetsin.model.general.FilterCategory;
import com.bm.nesipetsin.model.general.FilterData;
import com.bm.nesipetsin.model.general.FilterProductData;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.general.FinancialAccount;
import com.bm.nesipetsin.model.general.FinancialAccountType;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bm.nesipetsin.model.general.InventoryItem;
import com.bm.nesipetsin.model.general.Likes;
import com.bm.nesipetsin.model.general.Notification;
import com.bm.nesipetsin.model.general.Organization;
import com.bm.nesipetsin.model.general.Payment;
import com.bm.nesipetsin.model.general.PaymentType;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.model.general.SaleOrder;
import com.bm.nesipetsin.model.general.SaleOrderCheck;
import com.bm.nesipetsin.model.general.SaleOrderResult;
import com.bm.nesipetsin.model.general.SearchData;
import com.bm.nesipetsin.model.general.ShipmentOrderResult;
import com.bm.nesipetsin.model.general.ShipmentOrderReverse;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;
import com.bm.nesipetsin.model.general.StatusCount;
import com.bm.nesipetsin.model.general.Tariff;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.general.UserAddress;
import com.bm.nesipetsin.model.general.Widget;
import com.bm.nesipetsin.model.general.WidgetBanner;
import com.bm.nesipetsin.model.request.LogActivity;
import com.bm.nesipetsin.model.request.PhoneVerification;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.LoginResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Apis {

    /**
     * Sends the filter as the converted request body and the paging values in the query. offset
     * and limit are primitives, so they are always sent: the second page of twenty is
     * offset=20&limit=20. A null lang is left out of the URL.
     */
    @POST("mobile/product")
    Call<ListResponse<Product>> getProducts(@Body ProductFilter productFilter, @Query("offset") int offset, @Query("limit") int limit, @Query("lang") String lang);

    @POST("mobile/product")
    Call<ListResponse<Product>> getProducts(@Body ProductFilter productFilter, @Query("offset") int offset, @Query("limit") int limit, @Query("lang") String lang, @Query("include") String include);

    /**
     * Retrofit skips a header whose value is null, so a null token sends the request with no
     * Authorization header. The single product still arrives inside a list envelope, and callers
     * read its element.
     */
    @GET("mobile/product/show")
    Call<ListResponse<Product>> getProductDetails(@Header("Authorization") String token, @Query("id") String id, @Query("lang") String lang);

    /**
     * Same as the overload above, with an include query; a null include is omitted.
     */
    @GET("mobile/product/show")
    Call<ListResponse<Product>> getProductDetails(@Header("Authorization") String token, @Query("id") String id, @Query("lang") String lang, @Query("include") String include);

    /**
     * productId is sent as a string query value, unlike the int ids used by many other endpoints.
     */
    @GET("mobile/productattribute")
    Call<ListResponse<ProductAttribute>> getProductAttributes(@Header("Authorization") String token, @Query("productId") String productId, @Query("include") String include);

    /**
     * The PhoneVerification is serialized by the converter as the POST body. Retrofit throws
     * rather than sending an empty body if it is null.
     */
    @POST("mobile/user/register")
    Call<ObjectResponse<User>> register(@Body PhoneVerification phone, @Query("lang") String lang);

    /**
     * Uses a GET with the id in the query, so there is no request body.
     */
    @GET("mobile/product/refresh")
    Call<GeneralResponse> refreshPost(@Header("Authorization") String token, @Query("id") String id);

    /**
     * activity is a primitive int, so it is always sent. The reply carries a Likes object rather
     * than a list.
     */
    @GET("mobile/product/like")
    Call<ObjectResponse<Likes>> likeProduct(@Header("Authorization") String token, @Query("id") String id, @Query("activity") int activity);

    /**
     * The whole complaint, including free-text reason, travels in the query string, where Retrofit
     * URL-encodes it. There is no Authorization header; the user is named only by the username
     * query.
     */
    @GET("mobile/product/complain")
    Call<GeneralResponse> makeComplain(@Query("id") String id, @Query("complainTypeId") String complainTypeId,
                                       @Query("reason") String reason, @Query("username") String username);

    /**
     * The LogActivity object becomes the JSON body; this call carries no token header.
     */
    @POST("mobile/user/logactivity")
    Call<GeneralResponse> sendLogActivity(@Body LogActivity logActivity);

    /**
     * Same body type as sendLogActivity but posted to the review log path.
     */
    @POST("mobile/user/logreview")
    Call<GeneralResponse> sendReviewLogActivity(@Body LogActivity logActivity);

    /**
     * Hits the same path as the product listing, but sends onlyTotal and reads the reply as a
     * GeneralResponse instead of a product list. Both ints are always sent.
     */
    @POST("mobile/product")
    Call<GeneralResponse> getProductsCount(@Body ProductFilter productFilter, @Query("limit") int limit, @Query("onlyTotal") int onlyTotal);

    /**
     * Sends three headers besides the filter-free POST. Any of them passed as null is omitted, and
     * the missing body becomes an empty one, because Retrofit supplies an empty body for POSTs
     * that declare none.
     */
    @POST("mobile/user/owner")
    Call<ListResponse<User>> getOwnProfile(@Header("Authorization") String token, @Header("deviceToken") String deviceToken, @Header("deviceId") String deviceId);

    @POST("mobile/category/show/{categoryId}")
    Call<ListResponse<CategoryGroup>> getCategoryChildren(@Path("categoryId") int categoryId, @Query("include") String include);

    /**
     * Looks up a profile by username only, with no token.
     */
    @POST("mobile/user/info")
    Call<ListResponse<User>> getProfile(@Query("username") String username);

    @POST("mobile/product/upload")
    @Multipart
    Call<ObjectResponse<ImageEntity>> uploadImage(@Header("Authorization") String token, @Query("uuid") String uuid, @Part MultipartBody.Part image);

    /**
     * Posts the whole Product as the body; the server's verdict comes back in a GeneralResponse.
     */
    @POST("mobile/product/create")
    Call<GeneralResponse> uploadProduct(@Header("Authorization") String token, @Body Product product);

    /**
     * DELETE with the id as a query value and no body.
     */
    @DELETE("mobile/archivedproduct/delete")
    Call<GeneralResponse> deleteArchivedProduct(@Header("Authorization") String token, @Query("id") String productId);

    /**
     * Listing variant that asks for aggregations alongside the page; a null aggregations value is
     * simply omitted.
     */
    @POST("mobile/product")
    Call<ListResponse<Product>> getProductsWith(@Body ProductFilter productFilter, @Query("offset") int offset, @Query("limit") int limit, @Query("lang") String lang, @Query("aggregations") String aggregations);

    /**
     * Category sync keyed by syncDate. limit and type narrow the batch.
     */
    @POST("mobile/category")
    Call<ListResponse<Category>> getSyncCategories(@Query("syncDate") String syncDate, @Query("limit") int limit, @Query("type") String type);

    /**
     * Adds a start value for continuing a sync past the first batch; being an int, it is always
     * sent, even as 0.
     */
    @POST("mobile/category")
    Call<ListResponse<Category>> getSyncCategories(@Query("syncDate") String syncDate, @Query("limit") int limit, @Query("type") String type, @Query("start") int start);

    /**
     * A boolean query is written as true or false, so parentCategoryNull=false is still sent when
     * the flag is off.
     */
    @POST("mobile/category")
    Call<ListResponse<Category>> getSyncParentCategories(@Query("syncDate") String syncDate, @Query("limit") int limit, @Query("type") String type, @Query("parentCategoryNull") boolean parenct);

    /**
     * Call-based category filter sync; getCategoryFilters2 below is the Single form of the same
     * request.
     */
    @GET("mobile/categoryfilter")
    Call<ListResponse<FilterCategory>> getCategoryFilters(@Query("syncDate") String syncDate, @Query("limit") int limit);

    /**
     * Filter values for one filterId, capped by limit.
     */
    @GET("mobile/filtervalue")
    Call<ListResponse<FilterValue>> getFilterValues(@Query("filterId") int filterId, @Query("limit") int limit);

    /**
     * Returns a Single that emits one response or one error, and the request starts on
     * subscription. It needs an RxJava 2 call adapter on the Retrofit instance.
     */
    @GET("mobile/categoryfilter")
    Single<ListResponse<FilterCategory>> getCategoryFilters2(@Query("syncDate") String syncDate, @Query("limit") int limit);

    /**
     * Unlike the Call-based getFilterValues above, this sends syncDate instead of filterId, so the
     * two are not interchangeable.
     */
    @GET("mobile/filtervalue")
    Single<ListResponse<FilterValue>> getFilterValues2(@Query("syncDate") String syncDate, @Query("limit") int limit);

    /**
     * Java picks between the two getFilters overloads by argument types: (int, String) reaches
     * this v1 path, while (String, int) reaches mobile/v2/filter below.
     */
    @GET("mobile/filter")
    Call<ListResponse<FilterData>> getFilters(@Query("categoryId") int categoryId, @Query("lang") String lang);

    /**
     * v2 filter sync paged by syncDate and limit, returning Filter rather than FilterData.
     */
    @GET("mobile/v2/filter")
    Call<ListResponse<Filter>> getFilters(@Query("syncDate") String syncDate, @Query("limit") int limit);

    /**
     * Single form of the v2 filter sync; the same adapter requirement applies as for the other
     * Single methods.
     */
    @GET("mobile/v2/filter")
    Single<ListResponse<Filter>> getFilters2(@Query("syncDate") String syncDate, @Query("limit") int limit);

    /**
     * This overload names the category query key categoryId, while the overloads below send the
     * same value as category.
     */
    @GET("mobile/productfilter")
    Call<ListResponse<FilterProductData>> getProductFilters(@Query("categoryId") int categoryId, @Query("productId") String productId);

    /**
     * Sends the category under the key category and adds lang.
     */
    @GET("mobile/productfilter")
    Call<ListResponse<FilterProductData>> getProductFilters(@Query("category") int categoryId, @Query("productId") String productId, @Query("lang") String lang);

    /**
     * v2 path with a token header and include; a null token or include is just left out.
     */
    @GET("mobile/v2/productfilter")
    Call<ListResponse<FilterProductData>> getProductFilters(@Header("Authorization") String token,
                                                            @Query("category") int categoryId,
                                                            @Query("productId") String productId,
                                                            @Query("lang") String lang,
                                                            @Query("include") String include);

    /**
     * Adds isAttribute, which is always sent as true or false because it is a primitive boolean.
     */
    @GET("mobile/v2/productfilter")
    Call<ListResponse<FilterProductData>> getProductFilters(@Header("Authorization") String token,
                                                            @Query("category") int categoryId,
                                                            @Query("productId") String productId,
                                                            @Query("lang") String lang,
                                                            @Query("include") String include,
                                                            @Query("isAttribute") boolean isAttribute);

    /**
     * Paged notification list for the token's user.
     */
    @GET("mobile/user/notifications")
    Call<ListResponse<Notification>> getNotifications(@Header("Authorization") String token, @Query("offset") int offset, @Query("limit") int limit);


    /**
     * Banner lookup by code, with no token.
     */
    @GET("mobile/banner")
    Call<ListResponse<Banner>> getBanner(@Query("code") String code);

    /**
     * A POST with no declared body, so Retrofit sends an empty body; only lang is passed.
     */
    @POST("mobile/category/discount")
    Call<ListResponse<DiscountCategory>> getDiscountCategories(@Query("lang") String lang);


    /**
     * Popularity listing with the filter as body. It has no offset or limit, and isPopular is
     * always sent.
     */
    @POST("mobile/product")
    Call<ListResponse<Product>> getPopularProducts(
            @Body ProductFilter productFilter, @Query("type") String type,
            @Query("lang") String lang, @Query("aggregations") String aggregations,
            @Query("isPopular") boolean isPopular);


    /**
     * Premium listing with no filter body; Retrofit supplies an empty body for the POST.
     */
    @POST("mobile/product")
    Call<ListResponse<Product>> getPremiumProducts(@Query("offset") int offset,
                                                   @Query("limit") int limit,
                                                   @Query("lang") String lang,
                                                   @Query("isPremium") boolean isPremium);

    /**
     * Shortest product listing overload; lang is not sent at all.
     */
    @POST("mobile/product")
    Call<ListResponse<Product>> getProducts(
            @Body ProductFilter productFilter, @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Unlike the GeneralResponse overload above, this one adds lang and aggregations and parses
     * the reply as a product list envelope.
     */
    @POST("mobile/product")
    Call<ListResponse<Product>> getProductsCount(@Body ProductFilter productFilter,
                                                 @Query("limit") int limit,
                                                 @Query("onlyTotal") int onlyTotal,
                                                 @Query("lang") String lang,
                                                 @Query("aggregations") String aggregations);


    /**
     * Filter values scoped by category, with the attribute flag always sent as true or false.
     */
    @GET("mobile/filtervalue")
    Call<ListResponse<FilterValue>> getFilterValuesAttribites(@Query("categoryId") int categoryId, @Query("isFilterAttribute") boolean isFilterAttribute, @Query("include") String include);

    /**
     * Full paged search over filter values. The int values are always present; a null include or
     * query is dropped.
     */
    @GET("mobile/filtervalue")
    Call<ListResponse<FilterValue>> getFilterValues(@Query("categoryId") int categoryId,
                                                    @Query("isFilterAttribute") boolean isFilterAttribute,
                                                    @Query("filterId") int filterId,
                                                    @Query("include") String include,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Query("query") String query);

    /**
     * The reply is read as a bare list of Content, not wrapped in a ListResponse envelope.
     */
    @GET("mobile/content")
    Call<List<Content>> getContentsByTag(@Query("tagCode") String tagCode);

    /**
     * Takes no arguments and returns a bare Content list, like getContentsByTag.
     */
    @GET("mobile/content/terms")
    Call<List<Content>> getTermsAndConditions();

    /**
     * The code is URL-encoded into the path. A null code makes Retrofit throw before any request
     * is sent.
     */
    @GET("mobile/content/{code}")
    Call<List<Content>> getContent(@Path("code") String code);

    /**
     * POST with no body; the phrase and language travel as query values.
     */
    @POST("mobile/product/suggest")
    Call<ListResponse<SearchData>> getSearchData(@Query("phrase") String phrase, @Query("lang") String lang);

    /**
     * Narrows suggestions by type and facilityId; facilityId is always sent because it is an int.
     */
    @POST("mobile/product/suggest")
    Call<ListResponse<SearchData>> getSearchData(@Query("phrase") String search,
                                                 @Query("lang") String lang,
                                                 @Query("type") String type,
                                                 @Query("facilityId") int facilityId);

    /**
     * Unfiltered facility list; the overloads below add paging and search.
     */
    @GET("mobile/facility")
    Call<ListResponse<Facility>> getFacility();

    /**
     * Lists facility types with no parameters.
     */
    @GET("mobile/facilitytype")
    Call<ListResponse<FacilityType>> getFacilityTypes();

    /**
     * Retrofit does not care about parameter order, so the body here may come before the header.
     */
    @POST("mobile/organization/create")
    Call<GeneralResponse> createOrganization(@Body Organization organization, @Header("Authorization") String token);

    /**
     * Same shape as createOrganization, posted to the update path.
     */
    @POST("mobile/organization/update")
    Call<GeneralResponse> updateOrganization(@Body Organization organization, @Header("Authorization") String token);

    /**
     * Creates a facility from the body under the given token.
     */
    @POST("mobile/facility/create")
    Call<GeneralResponse> createFacility(@Body Facility facility, @Header("Authorization") String token);

    /**
     * Updates a facility; the server answer is a GeneralResponse.
     */
    @POST("mobile/facility/update")
    Call<GeneralResponse> updateFacility(@Body Facility facility, @Header("Authorization") String token);

    /**
     * Five-argument overload. The six-argument one below adds categoryId first, so the argument
     * count decides which one Java calls.
     */
    @GET("mobile/facility")
    Call<ListResponse<Facility>> getFacility(@Query("offset") int offset,
                                             @Query("limit") int limit,
                                             @Query("include") String include,
                                             @Query("lang") String lang,
                                             @Query("searchData") String searchData);

    /**
     * Category-scoped facility search. categoryId is always sent, even when it is 0.
     */
    @GET("mobile/facility")
    Call<ListResponse<Facility>> getFacility(@Query("categoryId") int categoryId,
                                             @Query("offset") int offset,
                                             @Query("limit") int limit,
                                             @Query("include") String include,
                                             @Query("lang") String lang,
                                             @Query("searchData") String searchData);

    /**
     * Facilities of the token's user, paged, with an optional text query.
     */
    @GET("mobile/user/facilities")
    Call<ListResponse<Facility>> getUserFacilities(@Header("Authorization") String token,
                                                   @Query("offset") int offset,
                                                   @Query("limit") int limit,
                                                   @Query("include") String include,
                                                   @Query("query") String query);

    /**
     * Detail by id in the query string; the overload further down puts the id in the path and adds
     * a token.
     */
    @GET("mobile/facility")
    Call<ListResponse<Facility>> getFacilityDetail(@Query("id") int facilityId,
                                                   @Query("include") String include);

    /**
     * Facility categories, with no parameters.
     */
    @GET("mobile/facility/category")
    Call<ListResponse<Category>> getFacilityCategories();

    /**
     * Posts the cart as body and receives per-facility checkout data; no Authorization header is
     * declared.
     */
    @POST("mobile/saleorder/checkout")
    Call<ListResponse<FacilityCheck>> getFacilityProducts(@Body CartData cartData,
                                                          @Query("include") String include,
                                                          @Query("lang") String lang);

    /**
     * Same checkout as above with an Authorization header. A null token makes it send the same
     * request as the overload above.
     */
    @POST("mobile/saleorder/checkout")
    Call<ListResponse<FacilityCheck>> getFacilityProducts(@Body CartData cartData,
                                                          @Header("Authorization") String token,
                                                          @Query("include") String include,
                                                          @Query("lang") String lang);

    /**
     * Creates the order from the checked cart, with a token header.
     */
    @POST("mobile/saleorder/create")
    Call<ObjectResponse<SaleOrderResult>> createSaleOrder(@Body SaleOrderCheck createSaleOrder,
                                                          @Header("Authorization") String token);


    /**
     * Same order creation with no header declared.
     */
    @POST("mobile/saleorder/create")
    Call<ObjectResponse<SaleOrderResult>> createSaleOrder(@Body SaleOrderCheck createSaleOrder);

    /**
     * Order status looked up by merchantOrderNumber, posted with an empty body.
     */
    @POST("mobile/paymentorder/orderstatus")
    Call<GeneralResponse> checkOrderResult(@Query("merchantOrderNumber") String merchantOrderNumber);

    /**
     * Token-bearing variant of the status check.
     */
    @POST("mobile/paymentorder/orderstatus")
    Call<GeneralResponse> checkOrderResult(@Header("Authorization") String token,
                                           @Query("merchantOrderNumber") String merchantOrderNumber);

    /**
     * Returns the address list in the reply rather than a bare status.
     */
    @POST("mobile/useraddress/create")
    Call<ListResponse<UserAddress>> createUserAddress(@Body UserAddress address, @Header("Authorization") String token);

    /**
     * The address id goes in the query while the new data goes in the body.
     */
    @POST("mobile/useraddress/update")
    Call<ListResponse<UserAddress>> updateUserAddress(@Body UserAddress address, @Header("Authorization") String token, @Query("id") int addressId);

    /**
     * Lists the token user's addresses.
     */
    @GET("mobile/useraddress")
    Call<ListResponse<UserAddress>> getUserAddresses(@Header("Authorization") String token);

    /**
     * Deletion is a POST with the id in the query and no body.
     */
    @POST("mobile/useraddress/delete")
    Call<GeneralResponse> deleteUserAddress(@Header("Authorization") String token, @Query("id") int addressId);

    /**
     * Fetches the address reference list with no token or parameters.
     */
    @POST("mobile/address")
    Call<ListResponse<Address>> getAddresses();

    /**
     * Path-based detail. A facilityId of 7 gives mobile/facility/7.
     */
    @GET("mobile/facility/{facilityId}")
    Call<ListResponse<Facility>> getFacilityDetail(@Header("Authorization") String token,
                                                   @Path("facilityId") int facilityId,
                                                   @Query("include") String include);

    /**
     * Inventory for one facility; getUserInventories below sends exactly the same request.
     */
    @GET("mobile/inventoryitem/index")
    Call<ListResponse<InventoryItem>> getFacilityInventories(@Header("Authorization") String token,
                                                             @Query("facilityId") int facilityId);

    /**
     * Two form parts go out. The User is converted into a part named json. The photo part's name
     * embeds quotes, so its Content-Disposition reads name="photoUrl"; filename="image.jpg" and
     * the server sees a file upload.
     */
    @POST("mobile/user/update")
    @Multipart
    Call<ListResponse<User>> editProfile(@Header("Authorization") String token,
                                         @Part("json") User user,
                                         @Part("photoUrl\"; filename=\"image.jpg") RequestBody photoBody);

    /**
     * Carriers offered for one saved address, chosen by userAddressId.
     */
    @GET("mobile/carrier")
    Call<ListResponse<Carrier>> getCarriers(@Header("Authorization") String token, @Query("userAddressId") int userAddressId, @Query("lang") String lang);

    /**
     * All three ids are ints and always sent; the reply carries Payment entries.
     */
    @POST("mobile/productpromotion/create")
    Call<ListResponse<Payment>> getPromotionCreate(@Header("Authorization") String token, @Query("promotionTypeId") int promotionTypeId, @Query("productId") int productId, @Query("paymentTypeId") int paymentTypeId);

    /**
     * productId is sent as a string here, unlike the int productId of getPromotionCreate.
     */
    @POST("mobile/promotiontype")
    Call<ListResponse<PromotionType>> getPromotionTypes(@Header("Authorization") String token, @Query("productId") String id);

    /**
     * Shipment order statuses for merchants. The getMerchantStatuses overload with a facilityId
     * hits a different path and returns ProductStatus.
     */
    @GET("mobile/shipmentorderstatus/merchant/index")
    Call<ListResponse<ShipmentOrderStatus>> getMerchantStatuses(@Header("Authorization") String token);

    /**
     * Status counts, paged with offset and limit.
     */
    @GET("mobile/shipmentorder/merchant/statusescount")
    Call<ListResponse<StatusCount>> getStatusesCount(@Header("Authorization") String token, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Product status counts for one facility, returned as the ProductStatus contract type.
     */
    @GET("mobile/product/merchant/statusescount")
    Call<ListResponse<ProductStatus>> getMerchantStatuses(@Header("Authorization") String token, @Query("facilityId") int facilityId);

    /**
     * statusCode, phone, referenceCode and username are optional String filters. Pass null to leave
     * one out.
     */
    @GET("mobile/shipmentorder/merchant/index")
    Call<ListResponse<ShipmentOrderResult>> getShipmentOrders(@Header("Authorization") String token,
                                                              @Query("statusCode") String status,
                                                              @Query("phone") String phone,
                                                              @Query("referenceCode") String referenceCode,
                                                              @Query("username") String username,
                                                              @Query("include") String include,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit);

    /**
     * Sale order detail with a token header; the overload below omits the header.
     */
    @GET("mobile/saleorder/show")
    Call<ListResponse<SaleOrder>> getSaleOrder(@Header("Authorization") String token,
                                               @Query("id") int id,
                                               @Query("include") String include,
                                               @Query("lang") String lang);

    /**
     * Same detail request with no header declared.
     */
    @GET("mobile/saleorder/show")
    Call<ListResponse<SaleOrder>> getSaleOrder(@Query("id") int id,
                                               @Query("include") String include,
                                               @Query("lang") String lang);

    /**
     * Paged order history for the token's user, with include.
     */
    @GET("mobile/saleorder/index")
    Call<ListResponse<SaleOrder>> getSaleOrders(@Header("Authorization") String token,
                                                @Query("include") String include,
                                                @Query("lang") String lang,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    /**
     * Paged order list with no header and no include.
     */
    @GET("mobile/saleorder/index")
    Call<ListResponse<SaleOrder>> getSaleOrders(@Query("lang") String lang,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    /**
     * Same path as the filtered getShipmentOrders above, but filtered by customerId, which is
     * always sent because it is an int.
     */
    @GET("mobile/shipmentorder/merchant/index")
    Call<ListResponse<ShipmentOrderResult>> getShipmentOrders(@Header("Authorization") String token,
                                                              @Query("include") String include,
                                                              @Query("customerId") int customerId,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit);

    /**
     * Payment types for an order, given the chosen carrier.
     */
    @GET("mobile/paymenttype/saleorder")
    Call<ListResponse<PaymentType>> getOrderPaymentTypes(@Header("Authorization") String token,
                                                         @Query("carrierId") int carrierId,
                                                         @Query("lang") String lang);

    /**
     * Same lookup without a carrier id.
     */
    @GET("mobile/paymenttype/saleorder")
    Call<ListResponse<PaymentType>> getOrderPaymentTypes(@Header("Authorization") String token,
                                                         @Query("lang") String lang);

    /**
     * Paged comments written by the token's user.
     */
    @GET("mobile/user/comments")
    Call<ListResponse<Comment>> getUserComments(@Header("Authorization") String token,
                                                @Query("include") String include,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    /**
     * Related products for a string id; the reply is a product list.
     */
    @GET("mobile/product/related")
    Call<ListResponse<Product>> getRelatedProducts(@Header("Authorization") String token,
                                                          @Query("id") String id,
                                                          @Query("lang") String lang);

    /**
     * Sends the new status as a GET with both ids in the query.
     */
    @GET("mobile/shipmentorder/updatestatus")
    Call<GeneralResponse> updateShipmentOrderStatus(@Header("Authorization") String token,
                                                    @Query("id") int orderId,
                                                    @Query("statusId") int statusId);

    /**
     * Archived listing with the filter as body and no token header.
     */
    @POST("mobile/archivedproduct")
    Call<ListResponse<Product>> getArchivedProducts(@Body ProductFilter productFilter, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Detail of one archived product, mirroring getProductDetails.
     */
    @GET("mobile/archivedproduct/show")
    Call<ListResponse<Product>> getArchivedProductDetails(@Header("Authorization") String token, @Query("id") String id, @Query("lang") String lang);

    /**
     * Merchant listing that takes both a token and a filter body, plus paging, lang, aggregations
     * and include.
     */
    @POST("mobile/product/merchant/index")
    Call<ListResponse<Product>> getMerchantProducts(@Header("Authorization") String token, @Body ProductFilter productFilter,
                                                    @Query("offset") int offset, @Query("limit") int limit, @Query("lang") String lang,
                                                    @Query("aggregations") String aggregations, @Query("include") String include);

    /**
     * Merchant view of one product, with include.
     */
    @GET("mobile/product/merchant/show")
    Call<ListResponse<Product>> getMerchantProductDetails(@Header("Authorization") String token, @Query("id") String id,
                                                          @Query("lang") String lang, @Query("include") String include);

    /**
     * Both values travel in the query of a POST with no body.
     */
    @POST("mobile/product/archive")
    Call<GeneralResponse> changeProductStatus(@Header("Authorization") String token, @Query("productId") String productId, @Query("status") String archive);

    /**
     * Merchant-side update of the product in the body.
     */
    @POST("mobile/product/merchant/update")
    Call<GeneralResponse> updateMerchantProduct(@Header("Authorization") String token, @Body Product product);

    /**
     * Non-merchant update path with the same body type.
     */
    @POST("mobile/product/update")
    Call<GeneralResponse> updateProduct(@Header("Authorization") String token, @Body Product product);

    /**
     * Posts a reverse request as the body under the token.
     */
    @POST("mobile/shipmentorder/reverse")
    Call<GeneralResponse> postShipmentOrderReverse(@Body ShipmentOrderReverse order, @Header("Authorization") String token);

    /**
     * Multipart upload with no uuid query, unlike uploadImage.
     */
    @POST("mobile/chatroom/upload")
    @Multipart
    Call<ObjectResponse<ImageEntity>> uploadChatroomImage(@Header("Authorization") String token, @Part MultipartBody.Part image);

    /**
     * Merchant-side product creation.
     */
    @POST("mobile/product/merchant/create")
    Call<GeneralResponse> uploadMerchantProduct(@Header("Authorization") String token, @Body Product product);

    /**
     * Both ids are ints and always sent.
     */
    @GET("mobile/shipmentorder/merchant/updatestatus ")
    Call<GeneralResponse> updateMerchantOrderStatus(@Header("Authorization") String token,
                                                    @Query("id") int orderId,
                                                    @Query("statusId") int statusId);

    /**
     * Posts the message object as the body.
     */
    @POST("mobile/chatmessage/merchantsubmit")
    Call<GeneralResponse> submitMerchantChatMessage(@Header("Authorization") String token, @Body ChatMessage message);

    /**
     * Loads one shipment order by id, with include.
     */
    @GET("mobile/shipmentorder/merchant/show ")
    Call<ListResponse<ShipmentOrderResult>> getShipmentOrder(@Header("Authorization") String token,
                                                             @Query("id") int orderId,
                                                             @Query("include") String include);

    /**
     * Merchant variant of postShipmentOrderReverse, sharing its body type.
     */
    @POST("mobile/shipmentorder/merchant/reverse")
    Call<GeneralResponse> postMerchantReverse(@Body ShipmentOrderReverse order, @Header("Authorization") String token);

    /**
     * Paged merchant chat rooms, filtered by type.
     */
    @GET("mobile/chatroom/merchant")
    Call<ListResponse<ChatRoom>> getMerchantChatRooms(@Header("Authorization") String token,
                                                      @Query("type") String type,
                                                      @Query("offset") int offset,
                                                      @Query("limit") int limit);


    /**
     * Messages of one room, with no paging parameters.
     */
    @GET("mobile/chatmessage/merchant")
    Call<ListResponse<ChatMessage>> getMerchantMessages(@Header("Authorization") String token,
                                                        @Query("chatRoomId") int chatRoomId);

    /**
     * facilityIds is a single string value; how several ids are joined into it is up to the
     * caller.
     */
    @GET("mobile/paymenttype")
    Call<ListResponse<PaymentType>> getPaymentTypes(@Query("facilityIds") String facilityIds,
                                                    @Query("actionType") String actionType);

    /**
     * Same lookup with a token header.
     */
    @GET("mobile/paymenttype")
    Call<ListResponse<PaymentType>> getPaymentTypes(@Header("Authorization") String token,
                                                    @Query("facilityIds") String facilityIds,
                                                    @Query("actionType") String actionType);

    /**
     * POST with only a token and an empty body.
     */
    @POST("mobile/paymenttype")
    Call<ListResponse<PaymentType>> getPaymentTypes(@Header("Authorization") String token);

    /**
     * The PhoneVerification goes as the body.
     */
    @POST("mobile/user/forgotpassword ")
    Call<ObjectResponse<User>> forgot(@Body PhoneVerification verification);

    /**
     * Returns a PhoneVerification object rather than a User.
     */
    @POST("mobile/user/changePassword")
    Call<ObjectResponse<PhoneVerification>> getChangePassword(@Body PhoneVerification verification);

    /**
     * The only path here outside the mobile prefix; its reply is a LoginResponse instead of an
     * envelope.
     */
    @POST("auth/sign_in")
    Call<LoginResponse> login(@Body User user);

    /**
     * Posts the whole User as the body.
     */
    @POST("mobile/user/registersms")
    Call<ObjectResponse<User>> loginSMS(@Body User user);

    /**
     * The map is converted into a JSON object whose keys are the map's keys.
     */
    @POST("mobile/user/registergetsms")
    Call<ObjectResponse<User>> loginPhone(@Body Map<String, String> phone);

    /**
     * The email is a query value on a bodiless POST.
     */
    @POST("mobile/user/registeremail")
    Call<ObjectResponse<User>> loginEmail(@Query("email") String email);

    /**
     * Tariffs for the token's user.
     */
    @POST("mobile/tariff")
    Call<ListResponse<Tariff>> getTariffs(@Header("Authorization") String token);

    /**
     * Organizations owned by the token's user.
     */
    @GET("mobile/user/organizations")
    Call<ListResponse<Organization>> getUserOrganization(@Header("Authorization") String token);

    /**
     * Complaint types, usable as complainTypeId in makeComplain.
     */
    @GET("mobile/productcomplaintype")
    Call<ListResponse<ComplainType>> getComplainTypes(@Header("Authorization") String token);

    /**
     * Widgets for one page code, paged.
     */
    @POST("mobile/widget/index")
    Call<ListResponse<Widget>> getWidgets(@Query("offset") int offset, @Query("limit") int limit, @Query("pageCode") String pageCode);

    /**
     * The widget id goes in the path; its products come back filtered by the body and paged.
     */
    @POST("mobile/widget/show/{id}")
    Call<ListResponse<Product>> showWidget(@Path("id") int id, @Body ProductFilter filter, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Facility listing driven by a ProductFilter body.
     */
    @POST("mobile/facility")
    Call<ListResponse<Facility>> getWidgetFacility(@Body ProductFilter productFilter, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Featured widgets. Every string value is optional, while offset and limit are always sent.
     */
    @GET("mobile/featured/index")
    Call<ListResponse<WidgetBanner>> getFeaturedWidgets(@Query("offset") int offset,
                                                        @Query("limit") int limit,
                                                        @Query("pageCode") String pageCode,
                                                        @Query("lang") String lang,
                                                        @Query("method") String method,
                                                        @Query("include") String include);

    /**
     * Banner index chosen by method, with include.
     */
    @GET("mobile/banner/index")
    Call<ListResponse<Banner>> getDynamicBanner(@Query("method") String method, @Query("include") String include);

    /**
     * Same path as getBannerItems below, but the reply is parsed as Banner rather than BannerItem.
     */
    @GET("mobile/banneritem/index")
    Call<ListResponse<Banner>> getBannerItemIndex(@Query("bannerCode") String bannerCode);

    /**
     * Searchable, paged banner items for one banner code.
     */
    @GET("mobile/banneritem/index")
    Call<ListResponse<BannerItem>> getBannerItems(@Query("bannerCode") String bannerCode,
                                                  @Query("query") String query,
                                                  @Query("offset") int offset,
                                                  @Query("limit") int limit);

    /**
     * Settings arrive as DataValue entries.
     */
    @GET("mobile/setting")
    Call<ListResponse<DataValue>> getSettings();

    /**
     * DELETE with the comment id in the query.
     */
    @DELETE("mobile/comment/delete")
    Call<GeneralResponse> deleteComment(@Header("Authorization") String token, @Query("id") int id);

    /**
     * Feedback chat room for the token's user.
     */
    @GET("mobile/chatroom/feedback")
    Call<ListResponse<ChatRoom>> getFeedbackChatRoom(@Header("Authorization") String token);

    /**
     * Paged chat rooms filtered by type.
     */
    @GET("mobile/chatroom")
    Call<ListResponse<ChatRoom>> getChatRooms(@Header("Authorization") String token,
                                              @Query("type") String type,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    /**
     * Messages of one room, with no paging.
     */
    @GET("mobile/chatmessage")
    Call<ListResponse<ChatMessage>> getMessages(@Header("Authorization") String token,
                                                @Query("chatRoomId") int chatRoomId);

    /**
     * Finds a room by product and the two parties; any null string is dropped from the query.
     */
    @GET("mobile/chatroom/detail")
    Call<ListResponse<ChatRoom>> getChatRoom(@Header("Authorization") String token,
                                             @Query("productId") String productId,
                                             @Query("sender") String senderId,
                                             @Query("recipient") String recipient);

    /**
     * Posts a message object as the body.
     */
    @POST("mobile/chatmessage/submit")
    Call<GeneralResponse> submitChatMessage(@Header("Authorization") String token,
                                            @Body ChatMessage chatMessage);

    /**
     * Same detail path, keyed by orderId instead of product and parties.
     */
    @GET("mobile/chatroom/detail")
    Call<ListResponse<ChatRoom>> getOrderChatRoom(@Header("Authorization") String token,
                                                  @Query("orderId") int orderId,
                                                  @Query("sender") String sender);

    /**
     * Same detail path, keyed directly by room id.
     */
    @GET("mobile/chatroom/detail")
    Call<ListResponse<ChatRoom>> getChatRoom(@Header("Authorization") String token,
                                             @Query("id") int id);

    /**
     * Leaves a room by id, using a GET.
     */
    @GET("mobile/chatroom/leave")
    Call<GeneralResponse> leaveChatRoom(@Header("Authorization") String token,
                                        @Query("id") int id);

    /**
     * Fetches images for a message attachment by its uuid.
     */
    @POST("mobile/chatmessage/attachment")
    Call<ListResponse<Image>> getChatAttachment(@Header("Authorization") String token,
                                                @Query("id") String id,
                                                @Query("attachmentUuid") String attachmentUuid);

    /**
     * The list is converted into a JSON array body.
     */
    @POST("mobile/banneritem/logactivity")
    Call<GeneralResponse> sendBannerLog(@Header("Authorization") String token,
                                        @Body List<BannerLog> body);

    /**
     * Same log post with no header declared.
     */
    @POST("mobile/banneritem/logactivity")
    Call<GeneralResponse> sendBannerLog(@Body List<BannerLog> body);

    /**
     * The reply holds the updated like counts.
     */
    @POST("mobile/comment/like")
    Call<ObjectResponse<CommentLikeCount>> getCommentLike(@Header("Authorization") String token,
                                                          @Query("id") int id);

    /**
     * Dislike counterpart of getCommentLike, with the same reply type.
     */
    @POST("mobile/comment/dislike")
    Call<ObjectResponse<CommentLikeCount>> getCommentDislike(@Header("Authorization") String token,
                                                             @Query("id") int id);

    /**
     * recordId and recordType pick which record the comment setup refers to.
     */
    @POST("mobile/comment/init")
    Call<ObjectResponse<CommentInit>> getCommentInit(@Header("Authorization") String token,
                                                     @Query("recordId") int id,
                                                     @Query("recordType") String recordType,
                                                     @Query("include") String include);

    /**
     * The product id goes in the path. status and include are optional; paging is always sent.
     */
    @GET("mobile/product/comments/{productId}")
    Call<ListResponse<Comment>> getComments(@Header("Authorization") String token,
                                            @Path("productId") int id,
                                            @Query("status") String status,
                                            @Query("include") String include,
                                            @Query("offset") int offset,
                                            @Query("limit") int limit);

    /**
     * Posts the comment as the body to the product given in the path.
     */
    @POST("mobile/product/comment/{productId}")
    Call<GeneralResponse> postComment(@Header("Authorization") String token,
                                      @Path("productId") int productId,
                                      @Body Comment comment);

    /**
     * Paged liked products of the token's user, filtered by type.
     */
    @POST("mobile/product/likedList")
    Call<ListResponse<Product>> getUserLikedProducts(
            @Header("Authorization") String token,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("type") String type);

    /**
     * Financial accounts of the token's user.
     */
    @POST("mobile/financialaccount")
    Call<ListResponse<FinancialAccount>> getFinancialAccounts(@Header("Authorization") String token);


    /**
     * Account types, posted with an empty body and no token.
     */
    @POST("mobile/financialaccounttype")
    Call<ListResponse<FinancialAccountType>> getFinancialAccountsType();

    /**
     * Same path and parameters as getFacilityInventories, so both build the same request.
     */
    @GET("mobile/inventoryitem/index")
    Call<ListResponse<InventoryItem>> getUserInventories(@Header("Authorization") String token,
                                                         @Query("facilityId") int facilityId);

    /**
     * Creates an account from the body.
     */
    @POST("mobile/financialaccount/create")
    Call<GeneralResponse> createFinancialAccount(@Body FinancialAccount account,
                                                 @Header("Authorization") String token);

    /**
     * Updates an account from the body.
     */
    @POST("mobile/financialaccount/update")
    Call<GeneralResponse> updateFinancialAccount(@Body FinancialAccount account,
                                                 @Header("Authorization") String token);

    /**
     * Deletes by id, given in the query of a bodiless POST.
     */
    @POST("mobile/financialaccount/delete")
    Call<GeneralResponse> deleteFinancialAccount(@Header("Authorization") String token,
                                                 @Query("id") int id);

}
