/*
 * Persists CommunityGroupPostModel objects in the SQLite table of the same name through Room, and
 * reads them back. On the write side, insertion adapters bind the model's 33 fields to numbered
 * placeholders in a fixed column order. List and object fields are turned into JSON text by six
 * converter instances, and nullable Booleans are stored as 1, 0 or NULL. On the read side, getAll
 * resolves each column index by name and rebuilds every model with the same converters' fromJson.
 * insert, insertAll and deleteAll each run inside a transaction on the one shared RoomDatabase,
 * and each checks assertNotSuspendingTransaction before touching it.
 */
package com.landario.workplace.offline.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.offline.communitypost.json.AttachmentJsonConverter;
import com.landario.workplace.offline.communitypost.json.CommunityGroupPostJsonConverter;
import com.landario.workplace.offline.communitypost.json.CommunityGroupUserJsonConverter;
import com.landario.workplace.offline.communitypost.json.CommunityMentionJsonConverter;
import com.landario.workplace.offline.communitypost.json.MediaJsonConverter;
import com.landario.workplace.offline.communitypost.json.SurveyAnswerJsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CommunityGroupPostDaoImpl extends PostDao {
	/**
	 * Serializes the comments field to JSON for column 6 and parses it back in getAll. The same
	 * instance serves both directions, so any change to its JSON shape must still parse text
	 * already stored in existing rows.
	 */
	private final CommunityGroupPostJsonConverter commentsConverter = new CommunityGroupPostJsonConverter();

	/**
	 * Converts mentioned users to and from the text held in column 13, both when binding and when
	 * reading rows.
	 */
	private final CommunityMentionJsonConverter mentionedUsersConverter = new CommunityMentionJsonConverter();

	/**
	 * Converts survey answers to and from the text held in column 14, used symmetrically by bind
	 * and getAll.
	 */
	private final SurveyAnswerJsonConverter surveyAnswersConverter = new SurveyAnswerJsonConverter();

	/**
	 * Converts attachments to and from the text held in column 15, used symmetrically by bind and
	 * getAll.
	 */
	private final AttachmentJsonConverter attachmentsConverter = new AttachmentJsonConverter();

	/**
	 * Converts the creator user object to and from the text held in column 17, used symmetrically
	 * by bind and getAll.
	 */
	private final CommunityGroupUserJsonConverter creatorUserConverter = new CommunityGroupUserJsonConverter();

	/**
	 * Converts the media list to and from the text held in column 18, used symmetrically by bind
	 * and getAll.
	 */
	private final MediaJsonConverter mediasConverter = new MediaJsonConverter();

	/**
	 * The one database that every adapter, statement and transaction in this class is tied to; it
	 * is passed to each adapter's constructor.
	 */
	private final RoomDatabase database;

	/**
	 * Writes with INSERT OR IGNORE and backs insert(), so a row that violates a table constraint
	 * is skipped rather than raising an error.
	 */
	private final EntityInsertionAdapter<CommunityGroupPostModel> insertAdapter;

	/**
	 * Writes with INSERT OR ABORT and backs insertAll(), so a constraint violation throws and
	 * stops the batch.
	 */
	private final EntityInsertionAdapter<CommunityGroupPostModel> insertOrAbortAdapter;

	/**
	 * Reusable statement that empties the table; deleteAll acquires it and must release it
	 * afterwards so the compiled statement can be reused.
	 */
	private final SharedSQLiteStatement deleteAllStatement;

	/**
	 * Returns Collections.emptyList(), which is immutable: calling add on the result throws
	 * UnsupportedOperationException.
	 */
	public static List<Class<?>> getEmptyClassList() {
		return Collections.emptyList();
	}

	/**
	 * Wires every adapter and statement to the given database. Each one compiles its SQL lazily,
	 * when it is first acquired, so no statement is prepared during construction.
	 */
	public CommunityGroupPostDaoImpl(final RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new EntityInsertionAdapter<CommunityGroupPostModel>(database) {
			@Override
			public String createQuery() {
				// The 33 backquoted columns map one to one onto the 33 placeholders, and bind()
				// fills them by position 1 to 33 in exactly this order. Adding, removing or
				// reordering a column here without changing bind() would write values into the
				// wrong columns. With OR IGNORE, a conflicting row is left untouched and the
				// returned row id is -1.
				return "INSERT OR IGNORE INTO `CommunityGroupPostModel` (`id`,`communityGroupId`,`parentCommunityPostId`,`lastModifierCommunityUserId`,`companyDisplayName`,`comments`,`post`,`totalLikeCount`,`isLiked`,`totalCommentCount`,`title`,`communityGroupName`,`mentionedUsers`,`surveyAnswers`,`attachments`,`photoUrl`,`creatorCommunityUser`,`medias`,`isLikeAllowed`,`isCommentAllowed`,`isProfilePost`,`isAnonymous`,`isPinned`,`isAnswered`,`postType`,`visibleCommentCount`,`creationTime`,`lastModificationTime`,`creationTimeAsDateTime`,`lastModificationTimeAsDateTime`,`creationTimestamp`,`lastModificationTimestamp`,`pinnedUntilAsTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			// Fills placeholder N with the field of column N. A null field binds SQL NULL, String
			// fields bind as text and numeric fields bind as 64-bit integers. Fields handled by a
			// converter are first turned into a JSON string, and a null result from the converter
			// is stored as NULL.
			@Override
			public void bind(final SupportSQLiteStatement statement, final CommunityGroupPostModel entity) {
				// id is read straight from the public field rather than through a getter. It is
				// column 1, the value that the delete and update statements below match on.
				if (entity.id == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.id);
				}
				if (entity.getCommunityGroupId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getCommunityGroupId());
				}
				if (entity.getParentCommunityPostId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getParentCommunityPostId());
				}
				if (entity.getLastModifierCommunityUserId() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getLastModifierCommunityUserId());
				}
				if (entity.getCompanyDisplayName() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCompanyDisplayName());
				}
				// The converter may return null, for example when the list is absent. In that case
				// NULL is stored instead of text, and getAll hands that null back to fromJson.
				final String _tmp = commentsConverter.toJson(entity.getComments());
				if (_tmp == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, _tmp);
				}
				if (entity.getPost() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.getPost());
				}
				// The boxed number is unboxed and widened to long for bindLong. For example, 12
				// likes is stored as the integer 12, while a null count is stored as NULL rather
				// than 0.
				if (entity.getTotalLikeCount() == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, entity.getTotalLikeCount());
				}
				// Encodes a three-state Boolean: null becomes SQL NULL, true becomes 1 and false
				// becomes 0. getAll reverses this, so "unknown" survives a round trip as null
				// instead of collapsing to false.
				final Integer _tmp_1;
				if (entity.getLiked() == null) {
					_tmp_1 = null;
				} else {
					_tmp_1 = entity.getLiked() ? 1 : 0;
				}
				if (_tmp_1 == null) {
					statement.bindNull(9);
				} else {
					statement.bindLong(9, _tmp_1);
				}
				if (entity.getTotalCommentCount() == null) {
					statement.bindNull(10);
				} else {
					statement.bindLong(10, entity.getTotalCommentCount());
				}
				if (entity.getTitle() == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, entity.getTitle());
				}
				if (entity.getCommunityGroupName() == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, entity.getCommunityGroupName());
				}
				// Mentioned users become JSON text for column 13; a null converter result is
				// stored as NULL.
				final String _tmp_2 = mentionedUsersConverter.toJson(entity.getMentionedUsers());
				if (_tmp_2 == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, _tmp_2);
				}
				final String _tmp_3 = surveyAnswersConverter.toJson(entity.getSurveyAnswers());
				if (_tmp_3 == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, _tmp_3);
				}
				final String _tmp_4 = attachmentsConverter.toJson(entity.getAttachments());
				if (_tmp_4 == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, _tmp_4);
				}
				if (entity.getPhotoUrl() == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, entity.getPhotoUrl());
				}
				// The creator user object is stored as one JSON string in column 17, not as
				// separate columns, so it cannot be filtered in SQL by its inner fields.
				final String _tmp_5 = creatorUserConverter.toJson(entity.getCreatorCommunityUser());
				if (_tmp_5 == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, _tmp_5);
				}
				final String _tmp_6 = mediasConverter.toJson(entity.getMedias());
				if (_tmp_6 == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, _tmp_6);
				}
				// Like-allowed uses the same null, 1 or 0 encoding as isLiked, and so do
				// comment-allowed, pinned and answered below.
				final Integer _tmp_7;
				if (entity.getLikeAllowed() == null) {
					_tmp_7 = null;
				} else {
					_tmp_7 = entity.getLikeAllowed() ? 1 : 0;
				}
				if (_tmp_7 == null) {
					statement.bindNull(19);
				} else {
					statement.bindLong(19, _tmp_7);
				}
				final Integer _tmp_8;
				if (entity.getCommentAllowed() == null) {
					_tmp_8 = null;
				} else {
					_tmp_8 = entity.getCommentAllowed() ? 1 : 0;
				}
				if (_tmp_8 == null) {
					statement.bindNull(20);
				} else {
					statement.bindLong(20, _tmp_8);
				}
				// isProfilePost and isAnonymous are always written as 0 or 1 and never as NULL.
				// getAll reads these two columns back without an isNull check.
				final int _tmp_9 = entity.getIsProfilePost() ? 1 : 0;
				statement.bindLong(21, (long) _tmp_9);
				final int _tmp_10 = entity.isAnonymous() ? 1 : 0;
				statement.bindLong(22, (long) _tmp_10);
				final Integer _tmp_11;
				if (entity.getPinned() == null) {
					_tmp_11 = null;
				} else {
					_tmp_11 = entity.getPinned() ? 1 : 0;
				}
				if (_tmp_11 == null) {
					statement.bindNull(23);
				} else {
					statement.bindLong(23, _tmp_11);
				}
				final Integer _tmp_12;
				if (entity.getIsAnswered() == null) {
					_tmp_12 = null;
				} else {
					_tmp_12 = entity.getIsAnswered() ? 1 : 0;
				}
				if (_tmp_12 == null) {
					statement.bindNull(24);
				} else {
					statement.bindLong(24, _tmp_12);
				}
				// postType is stored as its raw integer code with no mapping, and is read back
				// unchanged with getInt.
				if (entity.getPostType() == null) {
					statement.bindNull(25);
				} else {
					statement.bindLong(25, entity.getPostType());
				}
				if (entity.getVisibleCommentCount() == null) {
					statement.bindNull(26);
				} else {
					statement.bindLong(26, entity.getVisibleCommentCount());
				}
				// The four time fields at positions 27 to 30 are stored as text exactly as held in
				// the model, with no parsing or normalization.
				if (entity.getCreationTime() == null) {
					statement.bindNull(27);
				} else {
					statement.bindString(27, entity.getCreationTime());
				}
				if (entity.getLastModificationTime() == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, entity.getLastModificationTime());
				}
				if (entity.getCreationTimeAsDateTime() == null) {
					statement.bindNull(29);
				} else {
					statement.bindString(29, entity.getCreationTimeAsDateTime());
				}
				if (entity.getLastModificationTimeAsDateTime() == null) {
					statement.bindNull(30);
				} else {
					statement.bindString(30, entity.getLastModificationTimeAsDateTime());
				}
				// The three timestamp fields at positions 31 to 33 are bound as longs and read
				// back with getLong, so their full 64-bit range is kept.
				if (entity.getCreationTimestamp() == null) {
					statement.bindNull(31);
				} else {
					statement.bindLong(31, entity.getCreationTimestamp());
				}
				if (entity.getLastModificationTimestamp() == null) {
					statement.bindNull(32);
				} else {
					statement.bindLong(32, entity.getLastModificationTimestamp());
				}
				if (entity.getPinnedUntilAsTimestamp() == null) {
					statement.bindNull(33);
				} else {
					statement.bindLong(33, entity.getPinnedUntilAsTimestamp());
				}
			}
		};
		// Binds exactly as insertAdapter does, but with ABORT conflict handling. Any column change
		// must be made in both adapters and in getAll to keep them in step.
		this.insertOrAbortAdapter = new EntityInsertionAdapter<CommunityGroupPostModel>(database) {
			@Override
			public String createQuery() {
				// With OR ABORT, a conflicting row raises a constraint exception instead of being
				// skipped. Inside insertAll's transaction, that exception prevents the commit.
				return "INSERT OR ABORT INTO `CommunityGroupPostModel` (`id`,`communityGroupId`,`parentCommunityPostId`,`lastModifierCommunityUserId`,`companyDisplayName`,`comments`,`post`,`totalLikeCount`,`isLiked`,`totalCommentCount`,`title`,`communityGroupName`,`mentionedUsers`,`surveyAnswers`,`attachments`,`photoUrl`,`creatorCommunityUser`,`medias`,`isLikeAllowed`,`isCommentAllowed`,`isProfilePost`,`isAnonymous`,`isPinned`,`isAnswered`,`postType`,`visibleCommentCount`,`creationTime`,`lastModificationTime`,`creationTimeAsDateTime`,`lastModificationTimeAsDateTime`,`creationTimestamp`,`lastModificationTimestamp`,`pinnedUntilAsTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			// Mirrors insertAdapter.bind position for position; the two must stay identical
			// because both column lists share the same order.
			@Override
			public void bind(final SupportSQLiteStatement statement, final CommunityGroupPostModel entity) {
				if (entity.id == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.id);
				}
				if (entity.getCommunityGroupId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getCommunityGroupId());
				}
				if (entity.getParentCommunityPostId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getParentCommunityPostId());
				}
				if (entity.getLastModifierCommunityUserId() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getLastModifierCommunityUserId());
				}
				if (entity.getCompanyDisplayName() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCompanyDisplayName());
				}
				final String _tmp = commentsConverter.toJson(entity.getComments());
				if (_tmp == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, _tmp);
				}
				if (entity.getPost() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.getPost());
				}
				if (entity.getTotalLikeCount() == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, entity.getTotalLikeCount());
				}
				final Integer _tmp_1;
				if (entity.getLiked() == null) {
					_tmp_1 = null;
				} else {
					_tmp_1 = entity.getLiked() ? 1 : 0;
				}
				if (_tmp_1 == null) {
					statement.bindNull(9);
				} else {
					statement.bindLong(9, _tmp_1);
				}
				if (entity.getTotalCommentCount() == null) {
					statement.bindNull(10);
				} else {
					statement.bindLong(10, entity.getTotalCommentCount());
				}
				if (entity.getTitle() == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, entity.getTitle());
				}
				if (entity.getCommunityGroupName() == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, entity.getCommunityGroupName());
				}
				final String _tmp_2 = mentionedUsersConverter.toJson(entity.getMentionedUsers());
				if (_tmp_2 == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, _tmp_2);
				}
				final String _tmp_3 = surveyAnswersConverter.toJson(entity.getSurveyAnswers());
				if (_tmp_3 == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, _tmp_3);
				}
				final String _tmp_4 = attachmentsConverter.toJson(entity.getAttachments());
				if (_tmp_4 == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, _tmp_4);
				}
				if (entity.getPhotoUrl() == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, entity.getPhotoUrl());
				}
				final String _tmp_5 = creatorUserConverter.toJson(entity.getCreatorCommunityUser());
				if (_tmp_5 == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, _tmp_5);
				}
				final String _tmp_6 = mediasConverter.toJson(entity.getMedias());
				if (_tmp_6 == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, _tmp_6);
				}
				final Integer _tmp_7;
				if (entity.getLikeAllowed() == null) {
					_tmp_7 = null;
				} else {
					_tmp_7 = entity.getLikeAllowed() ? 1 : 0;
				}
				if (_tmp_7 == null) {
					statement.bindNull(19);
				} else {
					statement.bindLong(19, _tmp_7);
				}
				final Integer _tmp_8;
				if (entity.getCommentAllowed() == null) {
					_tmp_8 = null;
				} else {
					_tmp_8 = entity.getCommentAllowed() ? 1 : 0;
				}
				if (_tmp_8 == null) {
					statement.bindNull(20);
				} else {
					statement.bindLong(20, _tmp_8);
				}
				final int _tmp_9 = entity.getIsProfilePost() ? 1 : 0;
				statement.bindLong(21, (long) _tmp_9);
				final int _tmp_10 = entity.isAnonymous() ? 1 : 0;
				statement.bindLong(22, (long) _tmp_10);
				final Integer _tmp_11;
				if (entity.getPinned() == null) {
					_tmp_11 = null;
				} else {
					_tmp_11 = entity.getPinned() ? 1 : 0;
				}
				if (_tmp_11 == null) {
					statement.bindNull(23);
				} else {
					statement.bindLong(23, _tmp_11);
				}
				final Integer _tmp_12;
				if (entity.getIsAnswered() == null) {
					_tmp_12 = null;
				} else {
					_tmp_12 = entity.getIsAnswered() ? 1 : 0;
				}
				if (_tmp_12 == null) {
					statement.bindNull(24);
				} else {
					statement.bindLong(24, _tmp_12);
				}
				if (entity.getPostType() == null) {
					statement.bindNull(25);
				} else {
					statement.bindLong(25, entity.getPostType());
				}
				if (entity.getVisibleCommentCount() == null) {
					statement.bindNull(26);
				} else {
					statement.bindLong(26, entity.getVisibleCommentCount());
				}
				if (entity.getCreationTime() == null) {
					statement.bindNull(27);
				} else {
					statement.bindString(27, entity.getCreationTime());
				}
				if (entity.getLastModificationTime() == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, entity.getLastModificationTime());
				}
				if (entity.getCreationTimeAsDateTime() == null) {
					statement.bindNull(29);
				} else {
					statement.bindString(29, entity.getCreationTimeAsDateTime());
				}
				if (entity.getLastModificationTimeAsDateTime() == null) {
					statement.bindNull(30);
				} else {
					statement.bindString(30, entity.getLastModificationTimeAsDateTime());
				}
				if (entity.getCreationTimestamp() == null) {
					statement.bindNull(31);
				} else {
					statement.bindLong(31, entity.getCreationTimestamp());
				}
				if (entity.getLastModificationTimestamp() == null) {
					statement.bindNull(32);
				} else {
					statement.bindLong(32, entity.getLastModificationTimestamp());
				}
				if (entity.getPinnedUntilAsTimestamp() == null) {
					statement.bindNull(33);
				} else {
					statement.bindLong(33, entity.getPinnedUntilAsTimestamp());
				}
			}
		};
		// The delete and update adapters are built but never kept.
		new EntityDeletionOrUpdateAdapter<CommunityGroupPostModel>(database) {
			@Override
			public String createQuery() {
				// Removes the row whose id equals the single bound value. A null id binds NULL,
				// and since NULL = NULL is not true in SQL, no row would match.
				return "DELETE FROM `CommunityGroupPostModel` WHERE `id` = ?";
			}

			// Only the key is bound here; every other field of the entity is ignored for deletion.
			@Override
			public void bind(final SupportSQLiteStatement statement, final CommunityGroupPostModel entity) {
				if (entity.id == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.id);
				}
			}
		};
		new EntityDeletionOrUpdateAdapter<CommunityGroupPostModel>(database) {
			@Override
			public String createQuery() {
				// Has 34 placeholders. Positions 1 to 33 set every column, including id itself, to
				// the entity's values, and position 34 is the id in the WHERE clause that locates
				// the row. OR IGNORE means a constraint violation skips the update instead of
				// failing.
				return "UPDATE OR IGNORE `CommunityGroupPostModel` SET `id` = ?,`communityGroupId` = ?,`parentCommunityPostId` = ?,`lastModifierCommunityUserId` = ?,`companyDisplayName` = ?,`comments` = ?,`post` = ?,`totalLikeCount` = ?,`isLiked` = ?,`totalCommentCount` = ?,`title` = ?,`communityGroupName` = ?,`mentionedUsers` = ?,`surveyAnswers` = ?,`attachments` = ?,`photoUrl` = ?,`creatorCommunityUser` = ?,`medias` = ?,`isLikeAllowed` = ?,`isCommentAllowed` = ?,`isProfilePost` = ?,`isAnonymous` = ?,`isPinned` = ?,`isAnswered` = ?,`postType` = ?,`visibleCommentCount` = ?,`creationTime` = ?,`lastModificationTime` = ?,`creationTimeAsDateTime` = ?,`lastModificationTimeAsDateTime` = ?,`creationTimestamp` = ?,`lastModificationTimestamp` = ?,`pinnedUntilAsTimestamp` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(final SupportSQLiteStatement statement, final CommunityGroupPostModel entity) {
				if (entity.id == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.id);
				}
				if (entity.getCommunityGroupId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getCommunityGroupId());
				}
				if (entity.getParentCommunityPostId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.getParentCommunityPostId());
				}
				if (entity.getLastModifierCommunityUserId() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getLastModifierCommunityUserId());
				}
				if (entity.getCompanyDisplayName() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCompanyDisplayName());
				}
				final String _tmp = commentsConverter.toJson(entity.getComments());
				if (_tmp == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, _tmp);
				}
				if (entity.getPost() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.getPost());
				}
				if (entity.getTotalLikeCount() == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, entity.getTotalLikeCount());
				}
				final Integer _tmp_1;
				if (entity.getLiked() == null) {
					_tmp_1 = null;
				} else {
					_tmp_1 = entity.getLiked() ? 1 : 0;
				}
				if (_tmp_1 == null) {
					statement.bindNull(9);
				} else {
					statement.bindLong(9, _tmp_1);
				}
				if (entity.getTotalCommentCount() == null) {
					statement.bindNull(10);
				} else {
					statement.bindLong(10, entity.getTotalCommentCount());
				}
				if (entity.getTitle() == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, entity.getTitle());
				}
				if (entity.getCommunityGroupName() == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, entity.getCommunityGroupName());
				}
				final String _tmp_2 = mentionedUsersConverter.toJson(entity.getMentionedUsers());
				if (_tmp_2 == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, _tmp_2);
				}
				final String _tmp_3 = surveyAnswersConverter.toJson(entity.getSurveyAnswers());
				if (_tmp_3 == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, _tmp_3);
				}
				final String _tmp_4 = attachmentsConverter.toJson(entity.getAttachments());
				if (_tmp_4 == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, _tmp_4);
				}
				if (entity.getPhotoUrl() == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, entity.getPhotoUrl());
				}
				final String _tmp_5 = creatorUserConverter.toJson(entity.getCreatorCommunityUser());
				if (_tmp_5 == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, _tmp_5);
				}
				final String _tmp_6 = mediasConverter.toJson(entity.getMedias());
				if (_tmp_6 == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, _tmp_6);
				}
				final Integer _tmp_7;
				if (entity.getLikeAllowed() == null) {
					_tmp_7 = null;
				} else {
					_tmp_7 = entity.getLikeAllowed() ? 1 : 0;
				}
				if (_tmp_7 == null) {
					statement.bindNull(19);
				} else {
					statement.bindLong(19, _tmp_7);
				}
				final Integer _tmp_8;
				if (entity.getCommentAllowed() == null) {
					_tmp_8 = null;
				} else {
					_tmp_8 = entity.getCommentAllowed() ? 1 : 0;
				}
				if (_tmp_8 == null) {
					statement.bindNull(20);
				} else {
					statement.bindLong(20, _tmp_8);
				}
				final int _tmp_9 = entity.getIsProfilePost() ? 1 : 0;
				statement.bindLong(21, (long) _tmp_9);
				final int _tmp_10 = entity.isAnonymous() ? 1 : 0;
				statement.bindLong(22, (long) _tmp_10);
				final Integer _tmp_11;
				if (entity.getPinned() == null) {
					_tmp_11 = null;
				} else {
					_tmp_11 = entity.getPinned() ? 1 : 0;
				}
				if (_tmp_11 == null) {
					statement.bindNull(23);
				} else {
					statement.bindLong(23, _tmp_11);
				}
				final Integer _tmp_12;
				if (entity.getIsAnswered() == null) {
					_tmp_12 = null;
				} else {
					_tmp_12 = entity.getIsAnswered() ? 1 : 0;
				}
				if (_tmp_12 == null) {
					statement.bindNull(24);
				} else {
					statement.bindLong(24, _tmp_12);
				}
				if (entity.getPostType() == null) {
					statement.bindNull(25);
				} else {
					statement.bindLong(25, entity.getPostType());
				}
				if (entity.getVisibleCommentCount() == null) {
					statement.bindNull(26);
				} else {
					statement.bindLong(26, entity.getVisibleCommentCount());
				}
				if (entity.getCreationTime() == null) {
					statement.bindNull(27);
				} else {
					statement.bindString(27, entity.getCreationTime());
				}
				if (entity.getLastModificationTime() == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, entity.getLastModificationTime());
				}
				if (entity.getCreationTimeAsDateTime() == null) {
					statement.bindNull(29);
				} else {
					statement.bindString(29, entity.getCreationTimeAsDateTime());
				}
				if (entity.getLastModificationTimeAsDateTime() == null) {
					statement.bindNull(30);
				} else {
					statement.bindString(30, entity.getLastModificationTimeAsDateTime());
				}
				if (entity.getCreationTimestamp() == null) {
					statement.bindNull(31);
				} else {
					statement.bindLong(31, entity.getCreationTimestamp());
				}
				if (entity.getLastModificationTimestamp() == null) {
					statement.bindNull(32);
				} else {
					statement.bindLong(32, entity.getLastModificationTimestamp());
				}
				if (entity.getPinnedUntilAsTimestamp() == null) {
					statement.bindNull(33);
				} else {
					statement.bindLong(33, entity.getPinnedUntilAsTimestamp());
				}
				// This second binding of id fills the WHERE placeholder, so the row is found by
				// the same id it is rewritten with.
				if (entity.id == null) {
					statement.bindNull(34);
				} else {
					statement.bindString(34, entity.id);
				}
			}
		};
		// Shares one compiled DELETE between calls; acquire and release must be paired so the next
		// caller can reuse it.
		this.deleteAllStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Has no WHERE clause, so it clears every cached post regardless of group or
				// parent post.
				final String _query = "Delete from CommunityGroupPostModel";
				return _query;
			}
		};
	}

	@Override
	public List<CommunityGroupPostModel> getAll() {
		// Has no ORDER BY, so the list order is whatever SQLite returns and is not guaranteed to
		// follow creation time or insertion order.
		final String _sql = "Select * from CommunityGroupPostModel";
		// Acquires a pooled query object with zero bind arguments; it goes back to Room's pool in
		// the finally block and must not be touched after that.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Throws IllegalStateException if this blocking call runs on a coroutine context inherited
		// from a suspending transaction while this thread holds no transaction.
		database.assertNotSuspendingTransaction();
		// Runs the query without copying the cursor into memory and without a cancellation signal,
		// so the rows are read straight from the live cursor below.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Each index is resolved by column name once, before the loop. getColumnIndexOrThrow
			// throws if a name is missing, so a renamed column fails here instead of silently
			// reading the wrong data.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfCommunityGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityGroupId");
			final int _cursorIndexOfParentCommunityPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCommunityPostId");
			final int _cursorIndexOfLastModifierCommunityUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifierCommunityUserId");
			final int _cursorIndexOfCompanyDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyDisplayName");
			final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
			final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
			final int _cursorIndexOfTotalLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLikeCount");
			final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
			final int _cursorIndexOfTotalCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCommentCount");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfCommunityGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "communityGroupName");
			final int _cursorIndexOfMentionedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionedUsers");
			final int _cursorIndexOfSurveyAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyAnswers");
			final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
			final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
			final int _cursorIndexOfCreatorCommunityUser = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorCommunityUser");
			final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
			final int _cursorIndexOfLikeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikeAllowed");
			final int _cursorIndexOfCommentAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentAllowed");
			final int _cursorIndexOfIsProfilePost = CursorUtil.getColumnIndexOrThrow(_cursor, "isProfilePost");
			final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
			final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
			final int _cursorIndexOfIsAnswered = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswered");
			final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "postType");
			final int _cursorIndexOfVisibleCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleCommentCount");
			final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
			final int _cursorIndexOfLastModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModificationTime");
			final int _cursorIndexOfCreationTimeAsDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimeAsDateTime");
			final int _cursorIndexOfLastModificationTimeAsDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModificationTimeAsDateTime");
			final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
			final int _cursorIndexOfLastModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModificationTimestamp");
			final int _cursorIndexOfPinnedUntilAsTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedUntilAsTimestamp");
			// Pre-sized to the row count. An empty table yields an empty list, never null.
			final List<CommunityGroupPostModel> _result = new ArrayList<CommunityGroupPostModel>(_cursor.getCount());
			// The cursor starts before the first row, so moveToNext both advances and tests; the
			// loop runs once per row and stops when it returns false.
			while (_cursor.moveToNext()) {
				final CommunityGroupPostModel _item;
				// A new model per row: every column below is copied onto it, so no state carries
				// over from the previous row.
				_item = new CommunityGroupPostModel();
				// id is assigned directly to the public field, matching how bind reads it.
				if (_cursor.isNull(_cursorIndexOfId)) {
					_item.id = null;
				} else {
					_item.id = _cursor.getString(_cursorIndexOfId);
				}
				_item.setCommunityGroupId(_cursor.isNull(_cursorIndexOfCommunityGroupId) ? null : _cursor.getString(_cursorIndexOfCommunityGroupId));
				_item.setParentCommunityPostId(_cursor.isNull(_cursorIndexOfParentCommunityPostId) ? null : _cursor.getString(_cursorIndexOfParentCommunityPostId));
				_item.setLastModifierCommunityUserId(_cursor.isNull(_cursorIndexOfLastModifierCommunityUserId) ? null : _cursor.getString(_cursorIndexOfLastModifierCommunityUserId));
				_item.setCompanyDisplayName(_cursor.isNull(_cursorIndexOfCompanyDisplayName) ? null : _cursor.getString(_cursorIndexOfCompanyDisplayName));
				final String _tmp;
				// The raw JSON text, or null for a NULL column, is passed to the same converter
				// that produced it, so stored text and parser must agree.
				_tmp = _cursor.isNull(_cursorIndexOfComments) ? null : _cursor.getString(_cursorIndexOfComments);
				_item.setComments(commentsConverter.fromJson(_tmp));
				_item.setPost(_cursor.isNull(_cursorIndexOfPost) ? null : _cursor.getString(_cursorIndexOfPost));
				// Count columns are read with getInt even though they were bound with bindLong, so
				// their values must fit in 32 bits to come back unchanged.
				_item.setTotalLikeCount(_cursor.isNull(_cursorIndexOfTotalLikeCount) ? null : _cursor.getInt(_cursorIndexOfTotalLikeCount));
				// Decodes the three-state Boolean: NULL gives null, 0 gives false, and any nonzero
				// value gives true, so a stored 2 also reads back as true.
				final Integer _tmp_1;
				if (_cursor.isNull(_cursorIndexOfLiked)) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
				}
				_item.setLiked(_tmp_1 == null ? null : _tmp_1 != 0);
				_item.setTotalCommentCount(_cursor.isNull(_cursorIndexOfTotalCommentCount) ? null : _cursor.getInt(_cursorIndexOfTotalCommentCount));
				_item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
				_item.setCommunityGroupName(_cursor.isNull(_cursorIndexOfCommunityGroupName) ? null : _cursor.getString(_cursorIndexOfCommunityGroupName));
				final String _tmp_2;
				_tmp_2 = _cursor.isNull(_cursorIndexOfMentionedUsers) ? null : _cursor.getString(_cursorIndexOfMentionedUsers);
				_item.setMentionedUsers(mentionedUsersConverter.fromJson(_tmp_2));
				final String _tmp_3;
				_tmp_3 = _cursor.isNull(_cursorIndexOfSurveyAnswers) ? null : _cursor.getString(_cursorIndexOfSurveyAnswers);
				_item.setSurveyAnswers(surveyAnswersConverter.fromJson(_tmp_3));
				final String _tmp_4;
				_tmp_4 = _cursor.isNull(_cursorIndexOfAttachments) ? null : _cursor.getString(_cursorIndexOfAttachments);
				_item.setAttachments(attachmentsConverter.fromJson(_tmp_4));
				_item.setPhotoUrl(_cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl));
				final String _tmp_5;
				_tmp_5 = _cursor.isNull(_cursorIndexOfCreatorCommunityUser) ? null : _cursor.getString(_cursorIndexOfCreatorCommunityUser);
				_item.setCreatorCommunityUser(creatorUserConverter.fromJson(_tmp_5));
				final String _tmp_6;
				_tmp_6 = _cursor.isNull(_cursorIndexOfMedias) ? null : _cursor.getString(_cursorIndexOfMedias);
				_item.setMedias(mediasConverter.fromJson(_tmp_6));
				final Integer _tmp_7;
				if (_cursor.isNull(_cursorIndexOfLikeAllowed)) {
					_tmp_7 = null;
				} else {
					_tmp_7 = _cursor.getInt(_cursorIndexOfLikeAllowed);
				}
				_item.setLikeAllowed(_tmp_7 == null ? null : _tmp_7 != 0);
				final Integer _tmp_8;
				if (_cursor.isNull(_cursorIndexOfCommentAllowed)) {
					_tmp_8 = null;
				} else {
					_tmp_8 = _cursor.getInt(_cursorIndexOfCommentAllowed);
				}
				_item.setCommentAllowed(_tmp_8 == null ? null : _tmp_8 != 0);
				final int _tmp_9;
				// Read without an isNull check. A NULL in this column comes back from getInt as 0
				// and therefore as false, mirroring bind, which never writes NULL here.
				_tmp_9 = _cursor.getInt(_cursorIndexOfIsProfilePost);
				_item.setIsProfilePost(_tmp_9 != 0);
				final int _tmp_10;
				// Read the same way as isProfilePost: no NULL check, with 0 meaning false and
				// anything else true.
				_tmp_10 = _cursor.getInt(_cursorIndexOfAnonymous);
				_item.setAnonymous(_tmp_10 != 0);
				final Integer _tmp_11;
				if (_cursor.isNull(_cursorIndexOfPinned)) {
					_tmp_11 = null;
				} else {
					_tmp_11 = _cursor.getInt(_cursorIndexOfPinned);
				}
				_item.setPinned(_tmp_11 == null ? null : _tmp_11 != 0);
				final Integer _tmp_12;
				if (_cursor.isNull(_cursorIndexOfIsAnswered)) {
					_tmp_12 = null;
				} else {
					_tmp_12 = _cursor.getInt(_cursorIndexOfIsAnswered);
				}
				_item.setIsAnswered(_tmp_12 == null ? null : _tmp_12 != 0);
				// postType comes back as its raw integer or null, with no validation of the code.
				_item.setPostType(_cursor.isNull(_cursorIndexOfPostType) ? null : _cursor.getInt(_cursorIndexOfPostType));
				_item.setVisibleCommentCount(_cursor.isNull(_cursorIndexOfVisibleCommentCount) ? null : _cursor.getInt(_cursorIndexOfVisibleCommentCount));
				_item.setCreationTime(_cursor.isNull(_cursorIndexOfCreationTime) ? null : _cursor.getString(_cursorIndexOfCreationTime));
				_item.setLastModificationTime(_cursor.isNull(_cursorIndexOfLastModificationTime) ? null : _cursor.getString(_cursorIndexOfLastModificationTime));
				_item.setCreationTimeAsDateTime(_cursor.isNull(_cursorIndexOfCreationTimeAsDateTime) ? null : _cursor.getString(_cursorIndexOfCreationTimeAsDateTime));
				_item.setLastModificationTimeAsDateTime(_cursor.isNull(_cursorIndexOfLastModificationTimeAsDateTime) ? null : _cursor.getString(_cursorIndexOfLastModificationTimeAsDateTime));
				// Timestamps are read with getLong, matching bindLong, so values beyond the int
				// range survive intact.
				_item.setCreationTimestamp(_cursor.isNull(_cursorIndexOfCreationTimestamp) ? null : _cursor.getLong(_cursorIndexOfCreationTimestamp));
				_item.setLastModificationTimestamp(_cursor.isNull(_cursorIndexOfLastModificationTimestamp) ? null : _cursor.getLong(_cursorIndexOfLastModificationTimestamp));
				_item.setPinnedUntilAsTimestamp(_cursor.isNull(_cursorIndexOfPinnedUntilAsTimestamp) ? null : _cursor.getLong(_cursorIndexOfPinnedUntilAsTimestamp));
				_result.add(_item);
			}
			// Returns inside the try so the finally block below still closes the cursor and
			// releases the query before the caller receives the list.
			return _result;
		} finally {
			// Closing the cursor and releasing the pooled query in finally keeps both from leaking
			// when a converter or a column lookup throws partway through.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public long insert(final CommunityGroupPostModel model) {
		// This guard runs before beginTransaction so the misuse is reported before any transaction
		// is opened.
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// If binding or a converter throws here, setTransactionSuccessful is skipped and
			// endTransaction rolls back.
			long _result = insertAdapter.insertAndReturnId(model);
			// Marks the transaction for commit; without this call, endTransaction would roll the
			// insert back even though no error occurred.
			database.setTransactionSuccessful();
			return _result;
		} finally {
			// Always runs, committing when the transaction was marked successful and rolling back
			// otherwise, so the transaction is never left open.
			database.endTransaction();
		}
	}

	@Override
	public long[] insertAll(final List<CommunityGroupPostModel> models) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// Reuses one compiled statement for every model, rebinding it per row; the ids array
			// is as long as the input list.
			long[] _result = insertOrAbortAdapter.insertAndReturnIdsArray(models);
			// Reached only if every row was inserted; a thrown constraint exception jumps straight
			// to finally and the batch is discarded.
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Deletes every row of the table in one transaction.
	 */
	@Override
	public void deleteAll() {
		// Checked before acquiring the statement, so a misuse throws without holding the shared
		// statement.
		database.assertNotSuspendingTransaction();
		// The statement is acquired outside the transaction and released only after
		// endTransaction, so it stays held for the whole delete.
		final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
		database.beginTransaction();
		try {
			// Returns the number of rows removed, but that count is discarded; an already empty
			// table simply deletes nothing.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			// Releasing after endTransaction hands the compiled statement back for reuse even when
			// the delete threw.
			deleteAllStatement.release(_stmt);
		}
	}
}
