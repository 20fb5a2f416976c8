/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers the reverse and side lookups that data binding asks of a mapper. getDataBinder first
 * maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local id from 1 to 61. It then
 * checks the root view's tag against that layout's "layout/<name>_0" string before constructing
 * the binding class chosen by its case. getLayoutId goes the other way, from such a tag to the
 * resource id, through InnerLayoutIdLookup, while convertBrIdToString names property ids through
 * InnerBrLookup. The three tables are static, filled once in static initializers and only read by
 * the methods shown, so callers need no particular order of calls.
 */
package com.quaranix.messenger.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AdapterItemWidgetRteBinding;
import app.databinding.AdapterItemGlobalSearchArticleBinding;
import app.databinding.AdapterItemPageBinding;
import app.databinding.FragmentOnBoardingDomainInputBinding;
import app.databinding.AdapterItemWidgetSingleFileBinding;
import app.databinding.AdapterItemGlobalSearchFileBinding;
import app.databinding.AdapterItemPollAnswerBinding;
import app.databinding.FragmentOnBoardingInitialBinding;
import app.databinding.ActivityAboutBinding;
import app.databinding.ContactDetailsBindingImpl;
import app.databinding.GlobalSearchFooterBindingImpl;
import app.databinding.FragmentOnBoardingLoginBinding;
import app.databinding.ActivityChannelAttachmentsBinding;
import app.databinding.AdapterItemTimelineBinding;
import app.databinding.AdapterItemWidgetWikiArticleBinding;
import app.databinding.ViewImageGroupBinding;
import app.databinding.AdapterItemGlobalSearchHeaderBinding;
import app.databinding.PinInputBindingImpl;
import app.databinding.ChannelDetailsActivityBindingImpl;
import app.databinding.TimelineCreateItemBindingImpl;
import app.databinding.BottomSheetChannelContactBindingImpl;
import app.databinding.ViewTimelinePostBindingImpl;
import app.databinding.GlobalSearchSenderBindingImpl;
import app.databinding.FragmentTimelineDetailsPostBinding2;
import app.databinding.ActivityChannelGroupDetailsBinding;
import app.databinding.AdapterItemWidgetBlogArticleBinding;
import app.databinding.ViewTimelineReportedUnderReviewBinding;
import app.databinding.AdapterItemGlobalSearchTimelinePostBinding;
import app.databinding.CreateSingleChannelFragmentBinding;
import app.databinding.FragmentWikiAppBinding;
import app.databinding.ActivityContactDetailsBinding;
import app.databinding.AdapterItemWidgetBookmarkingBinding;
import app.databinding.ViewTimelineSocialComponentsBinding;
import app.databinding.AdapterItemHomepageWidgetButtonBinding;
import app.databinding.AdapterItemWidgetDownloadsBinding;
import app.databinding.ViewTimelineStickyHeaderBinding;
import app.databinding.AdapterItemHomepageWidgetCalloutBinding;
import app.databinding.FragmentContentAppBinding;
import app.databinding.ActivitySettingsBinding;
import app.databinding.AdapterItemWidgetLatestFilesBinding;
import app.databinding.ItemCommunityBinding;
import app.databinding.WikiArticleItemViewBinding;
import app.databinding.AdapterItemHomepageWidgetDividerBinding;
import app.databinding.FragmentDocumentsAppBinding;
import app.databinding.AdapterBookmarkWidgetItemViewBinding;
import app.databinding.LatestWikisWidgetBindingImpl;
import app.databinding.GifImageItemBindingImpl;
import app.databinding.FragmentGlobalSearchBindingImpl;
import app.databinding.AdapterItemAllAppsBinding;
import app.databinding.AdapterItemHomepageWidgetVideoBindingImpl;
import app.databinding.AdapterItemWidgetMediaBindingImpl;
import app.databinding.FragmentHomeChannelsBinding2;
import app.databinding.ManageGroupChannelBaseFragmentBinding;
import app.databinding.AdapterItemAuthProviderBinding;
import app.databinding.AdapterItemLatestFilesBinding;
import app.databinding.AdapterItemWidgetPollBinding;
import app.databinding.AdapterItemCommentBinding;
import app.databinding.AdapterItemLatestRalroToBinding;
import app.databinding.AdapterItemWidgetRecommendedBlogArticleBinding;
import app.databinding.FragmentOnBoardingChangePasswordBinding;
import app.databinding.AdapterItemDownloadsBinding;

/**
 * Instances hold no fields of their own; every lookup reads the static tables, so any number of
 * instances answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 61 without gaps, one per layout, in the same order as the puts below.
   * They must stay above 0, because getDataBinder treats a 0 from the lookup as "layout not
   * handled here". Their value also decides which block of 50 in getDataBinder holds their case.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCHANNELATTACHMENTS = 2;

  private static final int LAYOUT_ACTIVITYCHANNELDETAILS = 3;

  private static final int LAYOUT_ACTIVITYCHANNELGROUPDETAILS = 4;

  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 5;

  private static final int LAYOUT_ACTIVITYSETTINGS = 6;

  private static final int LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW = 7;

  private static final int LAYOUT_ADAPTERITEMALLAPPS = 8;

  private static final int LAYOUT_ADAPTERITEMAUTHPROVIDER = 9;

  private static final int LAYOUT_ADAPTERITEMCOMMENT = 10;

  private static final int LAYOUT_ADAPTERITEMDOWNLOADS = 11;

  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHARTICLE = 12;

  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHFILE = 13;

  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHFOOTER = 14;

  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHHEADER = 15;

  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHSENDER = 16;

  private static final int LAYOUT_ADAPTERITEMGLOBALSEARCHTIMELINEPOST = 17;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON = 18;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT = 19;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER = 20;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETVIDEO = 21;

  private static final int LAYOUT_ADAPTERITEMLATESTFILES = 22;

  /**
   * Its case builds AdapterItemLatestRalroToBinding rather than a class named after the layout, so
   * the constant, the tag string and the binding class are tied together only by this file.
   */
  private static final int LAYOUT_ADAPTERITEMLATESTWIKIARTICLES = 23;

  private static final int LAYOUT_ADAPTERITEMPAGE = 24;

  private static final int LAYOUT_ADAPTERITEMPOLLANSWER = 25;

  private static final int LAYOUT_ADAPTERITEMTIMELINE = 26;

  private static final int LAYOUT_ADAPTERITEMTIMELINECREATEITEM = 27;

  private static final int LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE = 28;

  private static final int LAYOUT_ADAPTERITEMWIDGETBOOKMARKING = 29;

  private static final int LAYOUT_ADAPTERITEMWIDGETDOWNLOADS = 30;

  private static final int LAYOUT_ADAPTERITEMWIDGETLATESTFILES = 31;

  private static final int LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS = 32;

  private static final int LAYOUT_ADAPTERITEMWIDGETMEDIA = 33;

  private static final int LAYOUT_ADAPTERITEMWIDGETPOLL = 34;

  private static final int LAYOUT_ADAPTERITEMWIDGETRECOMMENDEDBLOGARTICLE = 35;

  private static final int LAYOUT_ADAPTERITEMWIDGETRTE = 36;

  private static final int LAYOUT_ADAPTERITEMWIDGETSINGLEFILE = 37;

  /**
   * This layout is bound with ContactDetailsBindingImpl, so searching for a binding class by the
   * layout's name would not find it.
   */
  private static final int LAYOUT_ADAPTERITEMWIDGETUSERPROFILE = 38;

  private static final int LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE = 39;

  private static final int LAYOUT_BOTTOMSHEETCHANNELCONTACT = 40;

  private static final int LAYOUT_CREATESINGLECHANNELFRAGMENT = 41;

  private static final int LAYOUT_FRAGMENTCONTENTAPP = 42;

  private static final int LAYOUT_FRAGMENTDOCUMENTSAPP = 43;

  private static final int LAYOUT_FRAGMENTGLOBALSEARCH = 44;

  private static final int LAYOUT_FRAGMENTHOMECHANNELS = 45;

  private static final int LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD = 46;

  private static final int LAYOUT_FRAGMENTONBOARDINGDOMAININPUT = 47;

  private static final int LAYOUT_FRAGMENTONBOARDINGINITIAL = 48;

  private static final int LAYOUT_FRAGMENTONBOARDINGLOGIN = 49;

  /**
   * 50 is the highest id that (50 - 1) / 50 = 0 places in the first block, so this is the last
   * case of the first switch.
   */
  private static final int LAYOUT_FRAGMENTPASSWORD = 50;

  /**
   * 51 gives (51 - 1) / 50 = 1, so this and every later constant must have its case in the second
   * switch; a case put in the other block is never reached.
   */
  private static final int LAYOUT_FRAGMENTTIMELINEDETAILSPOST = 51;

  private static final int LAYOUT_FRAGMENTWIKIAPP = 52;

  private static final int LAYOUT_ITEMCOMMUNITY = 53;

  private static final int LAYOUT_ITEMIMAGEGROUPPREVIEW = 54;

  private static final int LAYOUT_MANAGEGROUPCHANNELBASEFRAGMENT = 55;

  private static final int LAYOUT_VIEWIMAGEGROUP = 56;

  private static final int LAYOUT_VIEWTIMELINEPOST = 57;

  private static final int LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW = 58;

  private static final int LAYOUT_VIEWTIMELINESOCIALCOMPONENTS = 59;

  private static final int LAYOUT_VIEWTIMELINESTICKYHEADER = 60;

  /**
   * The highest local id, matching the capacity of 61 used for the tables. A new layout would take
   * 62, and (62 - 1) / 50 = 1 still places it in the second block, as it would for every id up to
   * 100.
   */
  private static final int LAYOUT_WIKIARTICLEITEMVIEW = 61;

  /**
   * Keys are R.layout resource ids and values the local ids above. SparseIntArray keeps its keys
   * sorted and finds them by binary search, and the capacity of 61 holds every entry put below
   * without growing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // Runs once when the class loads, before any method can read the table. A layout that has a
    // case in getDataBinder but no put here reads as 0 and so yields null, never its binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_attachments, LAYOUT_ACTIVITYCHANNELATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_details, LAYOUT_ACTIVITYCHANNELDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_group_details, LAYOUT_ACTIVITYCHANNELGROUPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bookmark_widget_item_view, LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_all_apps, LAYOUT_ADAPTERITEMALLAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_auth_provider, LAYOUT_ADAPTERITEMAUTHPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_comment, LAYOUT_ADAPTERITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_downloads, LAYOUT_ADAPTERITEMDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_global_search_article, LAYOUT_ADAPTERITEMGLOBALSEARCHARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_global_search_file, LAYOUT_ADAPTERITEMGLOBALSEARCHFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_global_search_footer, LAYOUT_ADAPTERITEMGLOBALSEARCHFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_global_search_header, LAYOUT_ADAPTERITEMGLOBALSEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_global_search_sender, LAYOUT_ADAPTERITEMGLOBALSEARCHSENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_global_search_timeline_post, LAYOUT_ADAPTERITEMGLOBALSEARCHTIMELINEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_homepage_widget_button, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_homepage_widget_callout, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_homepage_widget_divider, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_homepage_widget_video, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_latest_files, LAYOUT_ADAPTERITEMLATESTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_latest_wiki_articles, LAYOUT_ADAPTERITEMLATESTWIKIARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_page, LAYOUT_ADAPTERITEMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_poll_answer, LAYOUT_ADAPTERITEMPOLLANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_timeline, LAYOUT_ADAPTERITEMTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_timeline_create_item, LAYOUT_ADAPTERITEMTIMELINECREATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_blog_article, LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_bookmarking, LAYOUT_ADAPTERITEMWIDGETBOOKMARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_downloads, LAYOUT_ADAPTERITEMWIDGETDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_latest_files, LAYOUT_ADAPTERITEMWIDGETLATESTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_latest_wikis, LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_media, LAYOUT_ADAPTERITEMWIDGETMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_poll, LAYOUT_ADAPTERITEMWIDGETPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_recommended_blog_article, LAYOUT_ADAPTERITEMWIDGETRECOMMENDEDBLOGARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_rte, LAYOUT_ADAPTERITEMWIDGETRTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_single_file, LAYOUT_ADAPTERITEMWIDGETSINGLEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_user_profile, LAYOUT_ADAPTERITEMWIDGETUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_widget_wiki_article, LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_channel_contact, LAYOUT_BOTTOMSHEETCHANNELCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_single_channel_fragment, LAYOUT_CREATESINGLECHANNELFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_app, LAYOUT_FRAGMENTCONTENTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_documents_app, LAYOUT_FRAGMENTDOCUMENTSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_search, LAYOUT_FRAGMENTGLOBALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_channels, LAYOUT_FRAGMENTHOMECHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_change_password, LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_domain_input, LAYOUT_FRAGMENTONBOARDINGDOMAININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_initial, LAYOUT_FRAGMENTONBOARDINGINITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_login, LAYOUT_FRAGMENTONBOARDINGLOGIN);
    // The password layout takes local id 50, the boundary value of the first block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    // The first layout whose local id falls in the second block of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timeline_details_post, LAYOUT_FRAGMENTTIMELINEDETAILSPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wiki_app, LAYOUT_FRAGMENTWIKIAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_community, LAYOUT_ITEMCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_group_preview, LAYOUT_ITEMIMAGEGROUPPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_group_channel_base_fragment, LAYOUT_MANAGEGROUPCHANNELBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_group, LAYOUT_VIEWIMAGEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_timeline_post, LAYOUT_VIEWTIMELINEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_timeline_reported_under_review, LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_timeline_social_components, LAYOUT_VIEWTIMELINESOCIALCOMPONENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_timeline_sticky_header, LAYOUT_VIEWTIMELINESTICKYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wiki_article_item_view, LAYOUT_WIKIARTICLEITEMVIEW);
  }

  /**
   * Returns the other mappers that data binding consults besides this one; here that is only the
   * library's base-adapters mapper. Each call builds a new list and a new mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add that follows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts and ids belonging to the base adapters are answered by that mapper, not by the
    // tables in this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. The result depends on two checks in order.
   * First, the resource id must be in INTERNAL_LAYOUT_ID_LOOKUP, otherwise null is returned
   * without touching the view. Second, the root tag must equal the layout's "layout/<name>_0"
   * string, otherwise an exception is thrown. So null means the layout does not belong to this
   * mapper, and an exception means a known layout whose view carries the wrong tag or none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why no local id may be 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown layout the tag is never read, so even a view with no tag gets null back
    // instead of the exception below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no root tag cannot be checked, so it fails here before a binding could
      // be built on a view that may come from another layout.
      if(tag == null) {
        // Unchecked, and thrown before the block index is computed, so it is the same for every
        // layout in the table.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in blocks of 50
      int index = (localizedLayoutId - 1) / 50;
      // Worked example: local id 24 gives (24 - 1) / 50 = 0 and is handled by this switch, while
      // local id 56 gives 55 / 50 = 1 and skips to the second one. Each case must therefore sit in
      // the block its own id computes to.
      if(index == 0) {
        // Every id from 1 to 50 has a case here, and each case either returns or throws, so
        // control never falls out of this block.
        switch(localizedLayoutId) {
          // Every case follows one pattern: compare the tag, construct the binding from the
          // component and the view, or throw an error naming the layout and the tag that was
          // received.
          case  LAYOUT_ACTIVITYABOUT: {
            // The string literal is the receiver of equals, so a tag of another type, such as an
            // Integer, simply compares unequal and ends in the exception below.
            if ("layout/activity_about_0".equals(tag)) {
              return new ActivityAboutBinding(component, view);
            }
            // The tag is appended through string concatenation, so its toString output is what the
            // error message shows.
            throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCHANNELATTACHMENTS: {
            if ("layout/activity_channel_attachments_0".equals(tag)) {
              return new ActivityChannelAttachmentsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_channel_attachments is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCHANNELDETAILS: {
            if ("layout/activity_channel_details_0".equals(tag)) {
              // activity_channel_details is bound with ChannelDetailsActivityBindingImpl, whose
              // name puts the words in a different order from the layout's.
              return new ChannelDetailsActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_channel_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCHANNELGROUPDETAILS: {
            if ("layout/activity_channel_group_details_0".equals(tag)) {
              return new ActivityChannelGroupDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_channel_group_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCONTACTDETAILS: {
            if ("layout/activity_contact_details_0".equals(tag)) {
              return new ActivityContactDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSETTINGS: {
            if ("layout/activity_settings_0".equals(tag)) {
              return new ActivitySettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW: {
            if ("layout/adapter_bookmark_widget_item_view_0".equals(tag)) {
              return new AdapterBookmarkWidgetItemViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_bookmark_widget_item_view is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMALLAPPS: {
            if ("layout/adapter_item_all_apps_0".equals(tag)) {
              // Written with its package because the imports name AdapterItemAllAppsBinding, a
              // different class from this Impl.
              return new app.databinding.AdapterItemAllAppsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_all_apps is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMAUTHPROVIDER: {
            if ("layout/adapter_item_auth_provider_0".equals(tag)) {
              return new AdapterItemAuthProviderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_auth_provider is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMCOMMENT: {
            if ("layout/adapter_item_comment_0".equals(tag)) {
              return new AdapterItemCommentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_comment is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMDOWNLOADS: {
            if ("layout/adapter_item_downloads_0".equals(tag)) {
              return new AdapterItemDownloadsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_downloads is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMGLOBALSEARCHARTICLE: {
            if ("layout/adapter_item_global_search_article_0".equals(tag)) {
              return new AdapterItemGlobalSearchArticleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_global_search_article is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMGLOBALSEARCHFILE: {
            if ("layout/adapter_item_global_search_file_0".equals(tag)) {
              return new AdapterItemGlobalSearchFileBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_global_search_file is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMGLOBALSEARCHFOOTER: {
            if ("layout/adapter_item_global_search_footer_0".equals(tag)) {
              // The footer layout uses GlobalSearchFooterBindingImpl; neither it nor the sender's
              // class below carries the adapter_item prefix of its layout.
              return new GlobalSearchFooterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_global_search_footer is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMGLOBALSEARCHHEADER: {
            if ("layout/adapter_item_global_search_header_0".equals(tag)) {
              return new AdapterItemGlobalSearchHeaderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_global_search_header is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMGLOBALSEARCHSENDER: {
            if ("layout/adapter_item_global_search_sender_0".equals(tag)) {
              // The sender layout is bound with GlobalSearchSenderBindingImpl.
              return new GlobalSearchSenderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_global_search_sender is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMGLOBALSEARCHTIMELINEPOST: {
            if ("layout/adapter_item_global_search_timeline_post_0".equals(tag)) {
              return new AdapterItemGlobalSearchTimelinePostBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_global_search_timeline_post is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON: {
            if ("layout/adapter_item_homepage_widget_button_0".equals(tag)) {
              return new AdapterItemHomepageWidgetButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_button is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT: {
            if ("layout/adapter_item_homepage_widget_callout_0".equals(tag)) {
              return new AdapterItemHomepageWidgetCalloutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_callout is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER: {
            if ("layout/adapter_item_homepage_widget_divider_0".equals(tag)) {
              return new AdapterItemHomepageWidgetDividerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_divider is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETVIDEO: {
            if ("layout/adapter_item_homepage_widget_video_0".equals(tag)) {
              // The widget video layout is one of the cases that construct an Impl class rather
              // than a plain Binding class.
              return new AdapterItemHomepageWidgetVideoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_video is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMLATESTFILES: {
            if ("layout/adapter_item_latest_files_0".equals(tag)) {
              return new AdapterItemLatestFilesBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_latest_files is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMLATESTWIKIARTICLES: {
            if ("layout/adapter_item_latest_wiki_articles_0".equals(tag)) {
              // Constructs AdapterItemLatestRalroToBinding for the latest_wiki_articles layout, a
              // class name that does not follow the layout's name.
              return new AdapterItemLatestRalroToBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_latest_wiki_articles is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMPAGE: {
            if ("layout/adapter_item_page_0".equals(tag)) {
              return new AdapterItemPageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_page is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMPOLLANSWER: {
            if ("layout/adapter_item_poll_answer_0".equals(tag)) {
              return new AdapterItemPollAnswerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_poll_answer is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMTIMELINE: {
            if ("layout/adapter_item_timeline_0".equals(tag)) {
              return new AdapterItemTimelineBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_timeline is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMTIMELINECREATEITEM: {
            if ("layout/adapter_item_timeline_create_item_0".equals(tag)) {
              // The timeline create-item layout is bound with TimelineCreateItemBindingImpl.
              return new TimelineCreateItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_timeline_create_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE: {
            if ("layout/adapter_item_widget_blog_article_0".equals(tag)) {
              return new AdapterItemWidgetBlogArticleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_blog_article is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETBOOKMARKING: {
            if ("layout/adapter_item_widget_bookmarking_0".equals(tag)) {
              return new AdapterItemWidgetBookmarkingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_bookmarking is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETDOWNLOADS: {
            if ("layout/adapter_item_widget_downloads_0".equals(tag)) {
              return new AdapterItemWidgetDownloadsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_downloads is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETLATESTFILES: {
            if ("layout/adapter_item_widget_latest_files_0".equals(tag)) {
              return new AdapterItemWidgetLatestFilesBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_latest_files is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS: {
            if ("layout/adapter_item_widget_latest_wikis_0".equals(tag)) {
              // adapter_item_widget_latest_wikis is bound with LatestWikisWidgetBindingImpl.
              return new LatestWikisWidgetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_latest_wikis is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETMEDIA: {
            if ("layout/adapter_item_widget_media_0".equals(tag)) {
              // The widget media layout constructs AdapterItemWidgetMediaBindingImpl.
              return new AdapterItemWidgetMediaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_media is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETPOLL: {
            if ("layout/adapter_item_widget_poll_0".equals(tag)) {
              return new AdapterItemWidgetPollBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_poll is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETRECOMMENDEDBLOGARTICLE: {
            if ("layout/adapter_item_widget_recommended_blog_article_0".equals(tag)) {
              return new AdapterItemWidgetRecommendedBlogArticleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_recommended_blog_article is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETRTE: {
            if ("layout/adapter_item_widget_rte_0".equals(tag)) {
              return new AdapterItemWidgetRteBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_rte is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETSINGLEFILE: {
            if ("layout/adapter_item_widget_single_file_0".equals(tag)) {
              return new AdapterItemWidgetSingleFileBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_single_file is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETUSERPROFILE: {
            if ("layout/adapter_item_widget_user_profile_0".equals(tag)) {
              // Constructs ContactDetailsBindingImpl for the widget user-profile layout; no other
              // case uses this class, and activity_contact_details uses
              // ActivityContactDetailsBinding instead.
              return new ContactDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_user_profile is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE: {
            if ("layout/adapter_item_widget_wiki_article_0".equals(tag)) {
              return new AdapterItemWidgetWikiArticleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_item_widget_wiki_article is invalid. Received: " + tag);
          }
          case  LAYOUT_BOTTOMSHEETCHANNELCONTACT: {
            if ("layout/bottom_sheet_channel_contact_0".equals(tag)) {
              // The channel contact bottom sheet is bound with
              // BottomSheetChannelContactBindingImpl.
              return new BottomSheetChannelContactBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_channel_contact is invalid. Received: " + tag);
          }
          case  LAYOUT_CREATESINGLECHANNELFRAGMENT: {
            if ("layout/create_single_channel_fragment_0".equals(tag)) {
              return new CreateSingleChannelFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for create_single_channel_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCONTENTAPP: {
            if ("layout/fragment_content_app_0".equals(tag)) {
              return new FragmentContentAppBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_app is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDOCUMENTSAPP: {
            if ("layout/fragment_documents_app_0".equals(tag)) {
              return new FragmentDocumentsAppBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_documents_app is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGLOBALSEARCH: {
            if ("layout/fragment_global_search_0".equals(tag)) {
              // The global search fragment constructs FragmentGlobalSearchBindingImpl.
              return new FragmentGlobalSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_global_search is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHOMECHANNELS: {
            if ("layout/fragment_home_channels_0".equals(tag)) {
              // Both fragment_home_channels here and fragment_timeline_details_post in the second
              // block are bound with classes whose names end in Binding2.
              return new FragmentHomeChannelsBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home_channels is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD: {
            if ("layout/fragment_on_boarding_change_password_0".equals(tag)) {
              return new FragmentOnBoardingChangePasswordBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding_change_password is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDINGDOMAININPUT: {
            if ("layout/fragment_on_boarding_domain_input_0".equals(tag)) {
              return new FragmentOnBoardingDomainInputBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding_domain_input is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDINGINITIAL: {
            if ("layout/fragment_on_boarding_initial_0".equals(tag)) {
              return new FragmentOnBoardingInitialBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding_initial is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTONBOARDINGLOGIN: {
            if ("layout/fragment_on_boarding_login_0".equals(tag)) {
              return new FragmentOnBoardingLoginBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding_login is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPASSWORD: {
            if ("layout/fragment_password_0".equals(tag)) {
              // fragment_password is bound with PinInputBindingImpl; this is the last case of the
              // first block, local id 50.
              return new PinInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
          }
        }
      }
      // Reached only for local ids 51 to 61, since every id from 1 to 50 has already returned or
      // thrown in the first block.
      if(index == 1) {
        // Covers local ids 51 through 61. A new layout needs a constant, a put in
        // INTERNAL_LAYOUT_ID_LOOKUP, a tag entry in InnerLayoutIdLookup and a case in the block
        // its id computes to.
        switch(localizedLayoutId) {
          case  LAYOUT_FRAGMENTTIMELINEDETAILSPOST: {
            if ("layout/fragment_timeline_details_post_0".equals(tag)) {
              // Local id 51, the first that (51 - 1) / 50 sends to this block.
              return new FragmentTimelineDetailsPostBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_timeline_details_post is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWIKIAPP: {
            if ("layout/fragment_wiki_app_0".equals(tag)) {
              return new FragmentWikiAppBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_wiki_app is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCOMMUNITY: {
            if ("layout/item_community_0".equals(tag)) {
              return new ItemCommunityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_community is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMIMAGEGROUPPREVIEW: {
            if ("layout/item_image_group_preview_0".equals(tag)) {
              // item_image_group_preview is bound with GifImageItemBindingImpl.
              return new GifImageItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image_group_preview is invalid. Received: " + tag);
          }
          case  LAYOUT_MANAGEGROUPCHANNELBASEFRAGMENT: {
            if ("layout/manage_group_channel_base_fragment_0".equals(tag)) {
              return new ManageGroupChannelBaseFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for manage_group_channel_base_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWIMAGEGROUP: {
            if ("layout/view_image_group_0".equals(tag)) {
              return new ViewImageGroupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_image_group is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTIMELINEPOST: {
            if ("layout/view_timeline_post_0".equals(tag)) {
              // The timeline post view constructs ViewTimelinePostBindingImpl.
              return new ViewTimelinePostBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_timeline_post is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW: {
            if ("layout/view_timeline_reported_under_review_0".equals(tag)) {
              return new ViewTimelineReportedUnderReviewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_timeline_reported_under_review is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTIMELINESOCIALCOMPONENTS: {
            if ("layout/view_timeline_social_components_0".equals(tag)) {
              return new ViewTimelineSocialComponentsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_timeline_social_components is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTIMELINESTICKYHEADER: {
            if ("layout/view_timeline_sticky_header_0".equals(tag)) {
              return new ViewTimelineStickyHeaderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_timeline_sticky_header is invalid. Received: " + tag);
          }
          // Local id 61, the last case; (61 - 1) / 50 = 1 keeps it in this block.
          case  LAYOUT_WIKIARTICLEITEMVIEW: {
            if ("layout/wiki_article_item_view_0".equals(tag)) {
              return new WikiArticleItemViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for wiki_article_item_view is invalid. Received: " + tag);
          }
        }
      }
    }
    // With the entries put in the static block, this is reached only when the resource id is
    // absent from INTERNAL_LAYOUT_ID_LOOKUP, since every local id from 1 to 61 has a case that
    // returns or throws.
    return null;
  }

  /**
   * Overload for a layout given as several root views, of which only the first is inspected. A
   * null or empty array returns null at once. For a known layout, a null tag on the first view
   * throws. Every other path returns null, so this overload gives callers no binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before anything else so that views[0] below is never read from an empty or null
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also reached for a known layout whose first view does have a tag.
    return null;
  }

  /**
   * The layout ids by root tag ("layout/<name>_0"), for DataBindingUtil.findBinding's callers.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers InnerLayoutIdLookup's static initializer, so the table is
    // built on first use rather than when this class loads. An unknown tag yields a null Integer,
    // which is mapped to 0 instead of being unboxed. Example: "layout/activity_about_0" gives
    // R.layout.activity_about, while "layout/activity_about_1" gives 0, because only the _0 forms
    // are stored.
    Integer id = InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * The name of a BR id that the app's bindings announce through notifyPropertyChanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id with no entry, such as 1, so callers must allow for a
    // null name. Id 0 gives "_all". The first call builds InnerBrLookup's table.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Each key is the exact tag string that getDataBinder compares against for the same layout. The
   * two must be changed together, or getLayoutId and getDataBinder will disagree about the same
   * view.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 61 is only the initial capacity; with HashMap's default load factor the table is enlarged
     * once while the 61 entries are added, which affects allocation and nothing else.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(61);

    static {
      // Each value is one of the R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so every
      // tag found here also has a local id there.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_channel_attachments_0", R.layout.activity_channel_attachments);
      sKeys.put("layout/activity_channel_details_0", R.layout.activity_channel_details);
      sKeys.put("layout/activity_channel_group_details_0", R.layout.activity_channel_group_details);
      sKeys.put("layout/activity_contact_details_0", R.layout.activity_contact_details);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/adapter_bookmark_widget_item_view_0", R.layout.adapter_bookmark_widget_item_view);
      sKeys.put("layout/adapter_item_all_apps_0", R.layout.adapter_item_all_apps);
      sKeys.put("layout/adapter_item_auth_provider_0", R.layout.adapter_item_auth_provider);
      sKeys.put("layout/adapter_item_comment_0", R.layout.adapter_item_comment);
      sKeys.put("layout/adapter_item_downloads_0", R.layout.adapter_item_downloads);
      sKeys.put("layout/adapter_item_global_search_article_0", R.layout.adapter_item_global_search_article);
      sKeys.put("layout/adapter_item_global_search_file_0", R.layout.adapter_item_global_search_file);
      sKeys.put("layout/adapter_item_global_search_footer_0", R.layout.adapter_item_global_search_footer);
      sKeys.put("layout/adapter_item_global_search_header_0", R.layout.adapter_item_global_search_header);
      sKeys.put("layout/adapter_item_global_search_sender_0", R.layout.adapter_item_global_search_sender);
      sKeys.put("layout/adapter_item_global_search_timeline_post_0", R.layout.adapter_item_global_search_timeline_post);
      sKeys.put("layout/adapter_item_homepage_widget_button_0", R.layout.adapter_item_homepage_widget_button);
      sKeys.put("layout/adapter_item_homepage_widget_callout_0", R.layout.adapter_item_homepage_widget_callout);
      sKeys.put("layout/adapter_item_homepage_widget_divider_0", R.layout.adapter_item_homepage_widget_divider);
      sKeys.put("layout/adapter_item_homepage_widget_video_0", R.layout.adapter_item_homepage_widget_video);
      sKeys.put("layout/adapter_item_latest_files_0", R.layout.adapter_item_latest_files);
      sKeys.put("layout/adapter_item_latest_wiki_articles_0", R.layout.adapter_item_latest_wiki_articles);
      sKeys.put("layout/adapter_item_page_0", R.layout.adapter_item_page);
      sKeys.put("layout/adapter_item_poll_answer_0", R.layout.adapter_item_poll_answer);
      sKeys.put("layout/adapter_item_timeline_0", R.layout.adapter_item_timeline);
      sKeys.put("layout/adapter_item_timeline_create_item_0", R.layout.adapter_item_timeline_create_item);
      sKeys.put("layout/adapter_item_widget_blog_article_0", R.layout.adapter_item_widget_blog_article);
      sKeys.put("layout/adapter_item_widget_bookmarking_0", R.layout.adapter_item_widget_bookmarking);
      sKeys.put("layout/adapter_item_widget_downloads_0", R.layout.adapter_item_widget_downloads);
      sKeys.put("layout/adapter_item_widget_latest_files_0", R.layout.adapter_item_widget_latest_files);
      sKeys.put("layout/adapter_item_widget_latest_wikis_0", R.layout.adapter_item_widget_latest_wikis);
      sKeys.put("layout/adapter_item_widget_media_0", R.layout.adapter_item_widget_media);
      sKeys.put("layout/adapter_item_widget_poll_0", R.layout.adapter_item_widget_poll);
      sKeys.put("layout/adapter_item_widget_recommended_blog_article_0", R.layout.adapter_item_widget_recommended_blog_article);
      sKeys.put("layout/adapter_item_widget_rte_0", R.layout.adapter_item_widget_rte);
      sKeys.put("layout/adapter_item_widget_single_file_0", R.layout.adapter_item_widget_single_file);
      sKeys.put("layout/adapter_item_widget_user_profile_0", R.layout.adapter_item_widget_user_profile);
      sKeys.put("layout/adapter_item_widget_wiki_article_0", R.layout.adapter_item_widget_wiki_article);
      sKeys.put("layout/bottom_sheet_channel_contact_0", R.layout.bottom_sheet_channel_contact);
      sKeys.put("layout/create_single_channel_fragment_0", R.layout.create_single_channel_fragment);
      sKeys.put("layout/fragment_content_app_0", R.layout.fragment_content_app);
      sKeys.put("layout/fragment_documents_app_0", R.layout.fragment_documents_app);
      sKeys.put("layout/fragment_global_search_0", R.layout.fragment_global_search);
      sKeys.put("layout/fragment_home_channels_0", R.layout.fragment_home_channels);
      sKeys.put("layout/fragment_on_boarding_change_password_0", R.layout.fragment_on_boarding_change_password);
      sKeys.put("layout/fragment_on_boarding_domain_input_0", R.layout.fragment_on_boarding_domain_input);
      sKeys.put("layout/fragment_on_boarding_initial_0", R.layout.fragment_on_boarding_initial);
      sKeys.put("layout/fragment_on_boarding_login_0", R.layout.fragment_on_boarding_login);
      sKeys.put("layout/fragment_password_0", R.layout.fragment_password);
      sKeys.put("layout/fragment_timeline_details_post_0", R.layout.fragment_timeline_details_post);
      sKeys.put("layout/fragment_wiki_app_0", R.layout.fragment_wiki_app);
      sKeys.put("layout/item_community_0", R.layout.item_community);
      sKeys.put("layout/item_image_group_preview_0", R.layout.item_image_group_preview);
      sKeys.put("layout/manage_group_channel_base_fragment_0", R.layout.manage_group_channel_base_fragment);
      sKeys.put("layout/view_image_group_0", R.layout.view_image_group);
      sKeys.put("layout/view_timeline_post_0", R.layout.view_timeline_post);
      sKeys.put("layout/view_timeline_reported_under_review_0", R.layout.view_timeline_reported_under_review);
      sKeys.put("layout/view_timeline_social_components_0", R.layout.view_timeline_social_components);
      sKeys.put("layout/view_timeline_sticky_header_0", R.layout.view_timeline_sticky_header);
      sKeys.put("layout/wiki_article_item_view_0", R.layout.wiki_article_item_view);
    }
  }

  /**
   * The BR ids the bindings use. Each module of the original build had its own BR, so a name may
   * appear under two ids; 32 is viewModel (global search) as well as uiModel (lock screen).
   */
  private static class InnerBrLookup {
    /**
     * Maps ids to names in one direction only, so two ids sharing a name cause no clash when they
     * are stored.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>();

    static {
      // Id 0 is named "_all". The other ids are sparse, so an id in a gap, such as 1 to 4, gets
      // null from convertBrIdToString.
      sKeys.put(0, "_all");
      sKeys.put(5, "title");
      sKeys.put(11, "subtitle");
      // 11 and 13 both yield "subtitle", just as 5 and 30 both yield "title".
      sKeys.put(13, "subtitle");
      sKeys.put(16, "text");
      // 16 and 27 both yield "text", so a name alone cannot be turned back into a single id from
      // this table.
      sKeys.put(27, "text");
      sKeys.put(30, "title");
      sKeys.put(32, "viewModel");
      sKeys.put(33, "item");
      sKeys.put(34, "contentData");
      // 32 and 35 both yield "viewModel"; a caller comparing names rather than ids will treat them
      // as the same property.
      sKeys.put(35, "viewModel");
    }
  }
}
