/*
 * Room database over five entity tables with one generated DAO per query area and a single shared
 * instance. Before Room opens the file, the on-disk database can be replaced by a packaged copy
 * from assets whenever the version stored in SharedPreferences is below DATABASE_VERSION. Call
 * init first, then installOrUpdateIfNecessary, then getInstance. Without init the stored version
 * reads as 0, so every install call recopies the asset and never records the new version.
 */
package com.selnerel.user.mind.database

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnerel.user.mind.dao.DaoT0
import com.selnerel.user.mind.dao.DaoT1
import com.selnerel.user.mind.dao.DaoT10
import com.selnerel.user.mind.dao.DaoT11
import com.selnerel.user.mind.dao.DaoT12
import com.selnerel.user.mind.dao.DaoT2
import com.selnerel.user.mind.dao.DaoT3
import com.selnerel.user.mind.dao.DaoT4
import com.selnerel.user.mind.dao.DaoT5
import com.selnerel.user.mind.dao.DaoT6
import com.selnerel.user.mind.dao.DaoT7
import com.selnerel.user.mind.dao.DaoT8
import com.selnerel.user.mind.dao.DaoT9
import com.selnerel.user.mind.dao.DaoTABLERANGE
import com.selnerel.user.mind.dao.DaoTContents
import com.selnerel.user.mind.dao.DaoTLanguage
import com.selnerel.user.mind.dao.DaoTSetting
import com.selnerel.user.mind.dao.DaoTSettingDateTime
import com.selnerel.user.mind.entity.TABLETASK
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.entity.TSETTING_DATETIME
import java.io.File
import java.io.FileOutputStream

@Database(entities = arrayOf(TLANGUAGE::class, TABLETASK::class, TCONTENTS::class, TSETTING::class, TSETTING_DATETIME::class), version = AppDatabase.DATABASE_VERSION)
public abstract class AppDatabase : RoomDatabase() {

	public abstract fun dao_t_0(): DaoT0
	public abstract fun dao_t_1(): DaoT1
	public abstract fun dao_t_2(): DaoT2
	public abstract fun dao_t_3(): DaoT3
	public abstract fun dao_t_4(): DaoT4
	public abstract fun dao_t_5(): DaoT5
	public abstract fun dao_t_6(): DaoT6
	public abstract fun dao_t_7(): DaoT7
	public abstract fun dao_t_8(): DaoT8
	public abstract fun dao_t_9(): DaoT9
	public abstract fun dao_t_10(): DaoT10
	public abstract fun dao_t_11(): DaoT11
	public abstract fun dao_t_12(): DaoT12
	public abstract fun dao_t_contents(): DaoTContents
	public abstract fun dao_t_language(): DaoTLanguage
	public abstract fun dao_t_range(): DaoTABLERANGE
	public abstract fun dao_t_setting(): DaoTSetting
	public abstract fun dao_t_setting_date_time(): DaoTSettingDateTime

	/**
	 * Readiness flag for observers. It is set through postValue, so the true value reaches them on
	 * the main thread rather than at once.
	 */
	private val mIsDatabaseCreated = MutableLiveData<Boolean>()

	private fun setDatabaseCreated() {
		mIsDatabaseCreated.postValue(true)
	}

	public fun getDatabaseCreated(): LiveData<Boolean> {
		return mIsDatabaseCreated
	}

	companion object {

		public const val DATABASE_NAME = "app.db"
		/**
		 * Serves both as the Room schema version and as the number compared with the stored one,
		 * so raising it makes the next installOrUpdateIfNecessary recopy the asset.
		 */
		public const val DATABASE_VERSION = 28
		public const val ASSETS_PATH = "databases"

		private var preferences: SharedPreferences? = null

		@Volatile
		private var sInstance: AppDatabase? = null

		public fun init(context: Context) {
			// The stored version lives in a private preferences file named after the package,
			// under the key DATABASE_NAME.
			preferences = context.getSharedPreferences(context.packageName + ".database_versions", Context.MODE_PRIVATE)
		}

		public fun getInstance(context: Context): AppDatabase? {
			// Double-checked locking: the @Volatile field lets the unlocked check skip the lock
			// once the instance is built, and the second check stops two threads that both saw
			// null from building twice.
			if (sInstance == null) {
				synchronized(this) {
					if (sInstance == null) {
						sInstance = buildDatabase(context.applicationContext)
					}
				}
			}

			// Runs on every call, not only the first, so each call posts true again.
			sInstance?.setDatabaseCreated()

			return sInstance
		}

		private fun installedDatabaseIsOutdated(): Boolean {
			// A missing key or missing preferences gives 0, which always counts as outdated;
			// stored 27 against 28 is outdated, stored 28 is not.
			var installedVersion: Int? = 0
			if (preferences != null) {
				installedVersion = preferences!!.getInt(DATABASE_NAME, 0)
			}
			return if (installedVersion == null) {
				true
			} else installedVersion < AppDatabase.DATABASE_VERSION

		}

		private fun writeDatabaseVersionInPreferences() {
			if (preferences != null) {
				val editor = preferences!!.edit()

				if (editor != null) {
					editor.putInt(DATABASE_NAME, DATABASE_VERSION)
					// apply saves in the background; when preferences is null nothing is recorded.
					editor.apply()
				}
			}
		}

		@Throws(RuntimeException::class)
		private fun checkDirectory(strPath: String) {
			val dirs = File(strPath)

			if (!dirs.exists()) {
				val result = dirs.mkdirs()

				if (!result) {
					throw RuntimeException("The databases directory doesn't exist.")
				}
			}
		}

		@Synchronized
		@Throws(RuntimeException::class)
		private fun installDatabaseFromAssets(appContext: Context) {
			// Opened outside the try, so a missing asset surfaces as the raw IOException rather
			// than the wrapped RuntimeException.
			val `is` = appContext.assets.open(ASSETS_PATH + "/" + DATABASE_NAME)
			try {
				val fullPath = appContext.getDatabasePath(DATABASE_NAME).path
				val dbFile = File(fullPath)
				val dirPath = dbFile.parent
				checkDirectory(dirPath)

				val fos = FileOutputStream(dbFile)
				`is`.copyTo(fos)
				`is`.close()
				fos.flush()
				fos.close()
			} catch (t: Throwable) {
				throw RuntimeException("The " + DATABASE_NAME + " database couldn\'t be installed.", t)
			}

		}

		// 저장된 버전이 현재보다 낮으면 assets 의 DB 파일로 다시 설치한다.
		@Synchronized
		public fun installOrUpdateIfNecessary(appContext: Context) {
			// Deleting first clears the old file and its companion files before the copy. The
			// version is recorded only after the copy succeeds, so a failed copy leaves the stored
			// version unchanged and the next call tries again.
			if (installedDatabaseIsOutdated()) {
				appContext.deleteDatabase(DATABASE_NAME)
				installDatabaseFromAssets(appContext)
				writeDatabaseVersionInPreferences()
			}
		}

		@Synchronized
		private fun buildDatabase(appContext: Context): AppDatabase {
			return Room.databaseBuilder(appContext, AppDatabase::class.java, DATABASE_NAME)
				.build()
		}
	}
}
