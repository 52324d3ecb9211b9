/*
 * Collects, as string constants, the server base address and the endpoint paths used with it,
 * grouped by feature from account and picture books through courses, recording, micro classes,
 * stories, payment and activities. Apart from the base and one chat-filter entry, every value is a
 * relative path with no leading slash, and the base ends in a slash, so placing a path after the
 * base gives a full address. Several features keep parallel paths, a plain one and one carrying a
 * my/v2.0.0/ or v110/ segment, and only the value, not the constant name, tells them apart.
 */
package com.fx.feixiangbooks.constant;

public class URLUtil {
    // 服务器地址====== 生产
    public static final String SERVER = "https://mobile.example/flyElephant/app/";
    /**
     * These account paths sit straight under SERVER with no directory segment; because SERVER ends
     * in a slash and no path here starts with one, SERVER + "login" gives the base followed by
     * login with exactly one separator, and a leading slash on a path would double it.
     */
    public static final String USER_LOGIN = "login";// 登陆
    public static final String USER_VALIDCODE = "getVerifyCode";// 获取验证码
    public static final String USER_REGISTER = "register";// 注册
    public static final String USER_ALTERPWD = "passwordRetrieval";// 密码找回
    public static final String USER_WHEEHTER_DISABLED = "verificationUser";// 验证用户是否被禁用
    /**
     * MINE_URL and HOME_URL carry the same home-page note but name different endpoints: the
     * personal home under my/v2.0.0/ and the course home under curriculum/.
     */
    public static final String MINE_URL = "my/v2.0.0/homePage";// 首页
    public static final String HOME_URL = "curriculum/homePage";// 首页
    public static final String DRAW_WORK_DETAIL = "program/detail";// 作品详情
    /**
     * The picture-book entries spread over picture/, program/, anchor/, album/, recommend/ and
     * others, so the DRAW_ prefix does not fix which directory a path is in.
     */
    public static final String DRAW_NEW_VOICE_LIST = "picture/newvoicelist";// 揪领先声列表
    public static final String DRAW_INDEX_WORK_LIST = "picture/allworkslist";// 最新/推荐/人气/最热/全部列表
    public static final String DRAW_RECOMMEND_PROGRAM = "recommend/program";// 更多推荐
    public static final String DRAW_CATEGORY_LIST = "picture/classificationlist";// 分类列表（主题下标）
    public static final String DRAW_SEARCH = "picture/search";// 搜索列表
    public static final String DRAW_ABOUT_PROGRAM = "program/otherProgram";// 相关节目
    /**
     * DRAW_ALBUM_LIST and DRAW_ALBUM_LIST_V110 share one note, but the versioned value swaps the
     * anchor/ directory for v110/ rather than adding a suffix, giving v110/anchorAlbumProgramList
     * as a separate path.
     */
    public static final String DRAW_ALBUM_LIST = "anchor/anchorAlbumProgramList";// 故事列表
    public static final String DRAW_ALBUM_LIST_V110 = "v110/anchorAlbumProgramList";// 故事列表
    public static final String DRAW_ANCHOR_LIST = "anchor/anchorList";// 主播列表
    public static final String DRAW_ANCHOR_DETAIL = "anchor/anchorDetails";// 主播详情
    public static final String DRAW_ANCHOR_REPLY = "anchor/reply";// 主播回复
    public static final String DRAW_ATTENTION_ANCHOR = "anchor/follow";// 关注主播
    public static final String DRAW_ATTENTION_ALBUM = "album/subscribe";// 关注专辑
    public static final String DRAW_OTHER_VERSION = "otherAnchor/pictureBooks";// 主播其他版本
    public static final String NEW_ANCHOR_ALBUM = "anchor/anchorAlbum";// 主播专辑
    public static final String DRAW_REVIEW_WORK = "audience/comment";// 回听评论
    public static final String DRAW_COLLECTION = "program/collect";// 收藏/取消收藏
    public static final String DRAW_LIKE = "program/like";// 点赞/取消点赞
    public static final String DRAW_MOTHER_CARE_LIST = "monther/concernList";// 妈妈关注/取消关注
    public static final String DRAW_GET_HOME_INFO = "picture/getHomeInfo";// 获取画本首页信息
    /**
     * playpresentation and commentlist, like the account paths and messageSharing below, have no
     * directory segment and follow the base directly.
     */
    public static final String DRAW_PLAY_UPLOAD = "playpresentation";// 播放界面上传数据
    public static final String DRAW_REVIEW_LIST = "commentlist";// 播放界面回听评论列表
    /**
     * Unlike every other path, this value is a complete absolute address on an outside host, so it
     * has to be used whole; putting SERVER in front would produce a malformed address.
     */
    public static final String DRAW_CHAT_GUO_LV = "http://www.hoapi.com/index.php/Home/Api/check";// 聊天过滤

    /**
     * This block sits under my/v2.0.0/, while the Mi_ block further down covers similar features
     * under plain my/, for example likes via my/v2.0.0/likeList here and my/myPraise there.
     */
    public static final String MINE_LIKE = "my/v2.0.0/likeList";// 我的赞
    public static final String MINE_SUBSCRIBE = "my/v2.0.0/subscribe";// 我的关注
    public static final String MINE_BOUGHT = "my/v2.0.0/purchase";// 我的已购
    public static final String MINE_HISTORY = "my/v2.0.0/playHistory";// 播放历史
    public static final String MINE_REMOVE_SUBSCRIBE = "my/v2.0.0/unSubscribe";// 移除关注
    public static final String MINE_CLEAR_HISTORY = "my/v2.0.0/clearHistory";// 清除播放历史
    public static final String MSG_SHARE = "messageSharing";// 消息推送分享
    /**
     * Course paths under curriculum/ come in pairs that differ only by a program/ segment, such as
     * curriculum/commentList and curriculum/program/commentList; that segment alone separates two
     * endpoints.
     */
    public static final String DETAIL_COMMENT = "curriculum/commentList";// 查看评论
    public static final String DETAIL_RANKING = "curriculum/rankings";// 排行榜
    public static final String DETAIL_PROGRAM = "curriculum/programList";// 由大类查询子节目列表
    public static final String VIDEO_PLAY = "curriculum/program/play";// 子节目播放
    public static final String VIDEO_PLAY_MORE = "curriculum/program/push";// 查看更多列表
    public static final String VIDEO_PLAY_ANTHOLOGY = "curriculum/program/range";// 查看选集
    public static final String VIDEO_PLAY_COMMENT = "curriculum/program/commentList";// 视频播放选集评论列表
    public static final String DETAIL_SEARCH = "curriculum/search";// 测验搜索
    public static final String DETAIL_DO_COMMENT = "curriculum/sendComment";// 视频播放选集评论
    public static final String VIDEO_PLAY_REPORT = "curriculum/program/playNotice";// 播放统计
    /**
     * VIDEO_COMMENT_LIKE and VIDEO_LIKE share a note but point at different paths,
     * curriculum/program/commentLike and curriculum/program/like; DETAIL_COMMENT_LIKE below is
     * commentLike without program/.
     */
    public static final String VIDEO_COMMENT_LIKE = "curriculum/program/commentLike";// 喜欢列表点赞
    public static final String VIDEO_DO_COMMENT = "curriculum/program/sendComment";// 喜欢列表评论
    public static final String VIDEO_LIKE = "curriculum/program/like";// 喜欢列表点赞
    public static final String DETAIL_COMMENT_LIKE = "curriculum/commentLike";// 测验结果点赞
    public static final String COURSE_SUBSCRIBE = "curriculum/subscribe";// 测验订阅
    public static final String ADV_DETAIL = "getAdvertDetails";// 广告详情

    /**
     * The recording block mixes record/, my/ and v110/record/ paths; a RECORD_ name does not fix
     * the directory, as RECORD_MY_ALBUM points to my/getalbumlist.
     */
    public static final String RECORD_CREATE_ALBUM = "record/createAlbum";// 创建专辑
    /**
     * RECORD_HOME and RECORD_GET_HOME_INFO share a note; the second puts v110/ in front of the
     * same record/getHomeInfo path, whereas the album-list pair above replaced a directory, so no
     * single rule forms a versioned path.
     */
    public static final String RECORD_HOME = "record/getHomeInfo";// 录音首页
    public static final String RECORD_GET_HOME_INFO = "v110/record/getHomeInfo";// 录音首页
    public static final String RECORD_UPLOAD_DRAW = "uploadDraw";// 上传图文资料
    public static final String RECORD_SEARCH = "record/search";// 录音搜索
    public static final String RECORD_WORK_INTRODUCE = "record/picturedetails";// 作品简介
    public static final String RECORD_DRAW_DATA = "record/soundrecordinginit";// 绘本数据
    public static final String RECORD_DRAW_RE = "record/reRecorded";// 重新录制
    public static final String RECORD_ALBUM = "record/getalbumlist";// 专辑列表
    public static final String RECORD_MY_ALBUM = "my/getalbumlist";// 我的专辑列表
    /**
     * Mi_ names do not fix the directory either: this entry and the publish and album-edit entries
     * point into record/, while others use my/, video/ or microVideo/.
     */
    public static final String Mi_ALBUM_DETAIL = "record/albumdetails";//专辑详情
    public static final String Mi_My_CANCEL_SUBSCRIBE = "my/cancelSubscribe";//全部取消关注
    public static final String Mi_My_PROGRAM_PUBLISH = "record/releaseProgram";//发表
    public static final String Mi_My_PROGRAM_EDIT = "my/editProgram";//编辑已发布节目
    public static final String Mi_My_ALBUM_EDIT_INIT = "record/deitalbuminit";//编辑专辑
    public static final String Mi_My_ALBUM_EDIT = "record/deitalbum";//编辑专辑
    public static final String Mi_My_ALBUM_PUBLISH = "record/releasealbum";//发布专辑
    public static final String Mi_My_ALBUM_UN_DELETE_PROGRAM = "my/deleteUnpublished";//删除未发布专辑节目
    public static final String Mi_My_ALBUM_UNPUBLISH = "record/cancelPublication";//取消发表
    public static final String Mi_My_ALBUM_DELETE_PROGRAM = "my/deletetAlbumProgram";//删除已发布的专辑节目
    public static final String RECORD_CREATE_PROGRAM_INIT = "record/createprograminit";//制作节目初始化
    public static final String RECORD_CREATE_PROGRAM = "record/createprogram";//以存在的专辑下制作节目
    /**
     * RECORD_SEARCH_HOT and RECORD_DELETE_HISTORY leave record/: the hot-word path sits under
     * picture/ and deleteSearch has no directory at all.
     */
    public static final String RECORD_SEARCH_HOT = "picture/searchinit";// 搜索热词
    public static final String RECORD_DELETE_HISTORY = "deleteSearch";// 删除搜索历史
    public static final String RECORD_SAVE_LOCAL = "record/saveLocal";// 存入本地
    public static final String RECORD_MY_ALBUM_UNPUBLISH = "my/unpublishedList";// 未发布专辑列表
    public static final String RECORD_WORK_INTRODUCE_LIST = "record/picturemorelist";// 更多简介列表
    /**
     * Its note pairs this initial data fetch with the submit path on the next line, my/editsubmit.
     */
    public static final String Mi_EDIT_INIT = "my/editinit";// 自己编辑初始化获取数据
    public static final String Mi_SUBMIT_EDITDATA = "my/editsubmit";// 自己编辑提交数据
    public static final String Mi_My_Zan = "my/myPraise";// 我的赞
    public static final String Mi_PLAY_HISTORY = "my/playHistory";//播放历史
    public static final String Mi_DELETE_PLAY_HISTORY = "my/playHistoryDelete";// 左滑删除
    public static final String RECORD_GET_BOOKLIST = "v110/record/bookList";//书城
    public static final String Mi_HOME_INIT = "my/init";// 获取个人数据
    public static final String Mi_UPLOADPHOTO = "my/uploadPhoto";// 上传用户头像
    public static final String Mi_MY_FANS = "my/myFans";// 粉丝
    public static final String Mi_My_CANCEL_ATTENTION = "my/cancel";// 取消关注
    public static final String Mi_My_CANCEL_ZAN = "my/cancelPraise";// 撤回赞
    public static final String Mi_MY_ATTENTION = "my/myConcern";// 我的关注
    public static final String Mi_My_CANCEL_COLLECTION = "my/cancelCollection";// 取消收藏
    public static final String Mi_My_COLLECTION = "my/collection";// 我的收藏
    public static final String Mi_My_SCORE_SING = "my/integralSign";// 签到
    public static final String Mi_My_SCORE = "my/integral";// 积分信息
    public static final String Mi_EDIT_UNFINISH = "my/editNotComplete";// 待编辑
    public static final String Mi_GET_USER_MSG = "my/getMessage";// 获取用户消息
    public static final String Mi_MSG_DETAIL = "my/getMessageDetails";// 获取用户消息详情
    public static final String Mi_MSG_REPORT = "my/messageReadReport";// 消息阅读上报
    public static final String Mi_MY_VIDEO = "my/getmicrovideo";// 我的微视频
    /**
     * Micro-video paths are split between microVideo/ for release and edit init and video/ for
     * create, edit and delete.
     */
    public static final String Mi_My_REALSE_VIDEO = "microVideo/releaseVideo";// 发布微视频
    public static final String Mi_FULL_PREVIEW = "my/preview";// 全文预览（编辑节目-&gt;完成编辑）
    public static final String Mi_MY_SUBSCRIBE = "my/subscribe";// 开通我的订阅
    public static final String Mi_My_Program_Edit_INIT = "my/programEditInit";// 编辑节目初始化
    public static final String Mi_My_DELETE_ALBUM = "my/deletetalbum";// 删除未发布的专辑
    public static final String Mi_My_CREATE_VIDEO = "video/createvideo";//创建微视频--my
    public static final String Mi_My_VIDEO_EDIT = "video/editvideo";// 微视频编辑
    public static final String Mi_DELETE_VIDEO = "video/deletevideo";// 微视频删除
    public static final String Mi_GET_SYSTEM_MSG = "my/getSysMessage";// 获取系统消息
    public static final String Mi_EDIT_VIDEO_INIT = "microVideo/editInit";// 编辑微视频初始化
    /**
     * client/info fetches the start advert, a separate path from getAdvertDetails in the course
     * block.
     */
    public static final String START_ADV = "client/info";// 获取广告

    // 功能等级测平
    public static final String GTC_GET_HOME_INDEX = "microClass/index";// 首页
    /**
     * These ten paths and GTC_GET_HOME_INDEX above all share the microClass/ directory, so only
     * the last segment varies.
     */
    public static final String GTC_GET_INFORMATION_READ = "microClass/informationRead";// 资讯精读列表
    public static final String GTC_GET_SELECTED_INFORMATION = "microClass/selectedInformation";// 精选资讯列表
    public static final String GTC_GET_RELATED_RECOMMENDATIONS = "microClass/relatedRecommendations";// 相关推荐列表
    public static final String GTC_GET_DETAILS = "microClass/details";// 微课程视频详情接口
    public static final String GTC_GET_COLUMN = "microClass/column";// 栏目列表
    public static final String GTC_GET_ALBUM = "microClass/album";// 专辑列表
    public static final String GTC_GET_DRAMA = "microClass/drama";// 情景剧列表
    public static final String GTC_GET_VIDEO_PLAY = "microClass/videoPlay";// 视频播放
    public static final String GTC_SEARCH = "microClass/search";// 搜索列表
    public static final String GTC_CHOICE_TEACHING = "microClass/choiceTeaching";// 挑选菜单

    /**
     * The three entries here use lowercase microvideo/, which is a different string from
     * microVideo/ in the personal block and is kept exactly as written.
     */
    public static final String DRAW_MICRO_VIDEO_LIST = "microvideo/getlist";// 微视频列表
    public static final String DRAW_MICRO_VIDEO_DETAIL_LIST = "microvideo/getmicrovideolist";// 微视频详情列表（更多微课的简介列表）
    public static final String DRAW_MICRO_VIDEO_DETAIL = "microvideo/details";// 微视频详情

    //文学首页
    public static final String LITERATURE_GET_HOME_INDEX = "v110/literature/getHomeInfo";// 首页

    //文学专辑界面
    public static final String LITERATURE_GET_ALBUM_DETAIL = "v110/literature/albumDetail";// 专辑详情

    //文学详情
    public static final String LITERATURE_GET_DETAIL = "v110/literature/details";// 详情

    //文学获取分类列表
    public static final String LITERATURE_GET_CATEGORY_ABLUMLIST = "v110/literature/categoryAblumList";//获取分类列表


    // 听故事
    public static final String LS_GET_HOME_INFO = "listen/getHomeInfo";// 听故事首页
    /**
     * These paths, together with LS_GET_HOME_INFO above, all live under listen/;
     * listen/allworkslist mirrors picture/allworkslist in the picture-book block with only the
     * directory changed.
     */
    public static final String LS_INDEX_WORK_LIST = "listen/allworkslist";// 听故事最新/推荐/人气/最热/全部列表
    public static final String LS_SEARCH = "listen/search";// 听故事搜索列表
    public static final String LS_CLASSIFICATION_LIST = "listen/classificationList";// 听故事分类列表
    public static final String LS_GET_PROGRAM_LIST = "listen/programlist";// 故事列表
    public static final String LS_GET_STORY_DETAILS = "listen/storydetails";// 故事详情
    public static final String LS_GET_PROGRAM_RECOMMEND_LIST = "listen/programrecommendlist";// 推荐列表

    // 家长课程
    public static final String HOME_DETAIL = "curriculum/details";
    /**
     * PROGRAM_EVENT_PRESENTATION is grouped with the parent-course entries but sits under v110/
     * with no feature directory, not under curriculum/.
     */
    public static final String PROGRAM_EVENT_PRESENTATION = "v110/programEventPresentation";
    public static final String PARENT_COURSE = "curriculum/adultList";
    public static final String PAY_INIT = "curriculum/payInit";
    /**
     * The two payment pre-order paths differ only in their first directory, ali/ versus weixin/,
     * each followed by pay/preOrder.
     */
    public static final String ALI_INIT_PAY = "ali/pay/preOrder";
    public static final String WX_INIT_PAY = "weixin/pay/preOrder";

    // 反馈与投诉
    public static final String MINE_COMPLAIN_INIT = "complaint/init";
    /**
     * Complaints use a pair of paths under complaint/: init and submit.
     */
    public static final String MINE_COMPLAIN_SUBMIT = "complaint/submit";

    //推荐，极光用
    public static final String PUSH_GET_INFO = "push/getInfo";
//关注跳转播放页面
    public static final String PLAY_CONTINUED_PRESENTATION= "playContinuedPresentation";
//查看所有历史记录跳转播放页面
    public static final String PLAY_DONE_PRESENTATION= "playDonePresentation";

    //活动接口
    public static final String ACTIVITY_HOME_POPUP = "popup";// 首页广告
    /**
     * From here on every activity path sits under activity/; the home popup just above is the one
     * activity entry with no directory.
     */
    public static final String ACTIVITY_CENTER = "activity/activityList";// 活动列表
    public static final String ACTIVITY_BOOKS = "activity/appointProgram";// 活动列表
    public static final String ACTIVITY_DETAIL = "activity/activityDetails";// 活动详情
    public static final String ACTIVITY_BOTTOM = "activity/realActivity";// 真正的底部活动
    public static final String ACTIVITY_ENROLL = "activity/publication";// 作品报名
    public static final String ACTIVITY_SEARCH = "activity/search";// 搜索
    public static final String ACTIVITY_WORKS_PAGE = "activity/worksList";// 作品列表
    public static final String ACTIVITY_WORKS_HOME = "activity/worksListHomePage";// 作品展示(吐泡泡)
    public static final String ACTIVITY_SEARCH_WORKS = "activity/worksSearch";// 作品搜索
    public static final String ACTIVITY_MY_WORKS = "activity/myWorks";// 个人作品展示
    public static final String ACTIVITY_RECORDER_INIT = "activity/recordWorksInit";// 制作作品初始化
    public static final String ACTIVITY_RECORDER_UPLOAD = "activity/uploadingOfWorks";// 上传作品
    public static final String ACTIVITY_WORKS_PLAYING = "activity/worksPlay";// 播放作品
    /**
     * likeNow and like are separate activity paths, the second described by its note as
     * withdrawing all likes.
     */
    public static final String ACTIVITY_LIKE_IMMEDIATELY = "activity/likeNow";// 点赞
    public static final String ACTIVITY_LIKE_ALL = "activity/like";// 取消赞(全部)
    public static final String ACTIVITY_CONTRIBUTING = "activity/publicationInit";// 我要投稿信息填写
    public static final String ACTIVITY_DELETE_WORKS = "activity/deleteMyWorks";// 删除我的作品
    /**
     * Reporting play counts has its own path, separate from activity/worksPlay used for playing a
     * work.
     */
    public static final String ACTIVITY_REPORT_PLAY = "activity/reportPlay";// 上报播放次数

}
