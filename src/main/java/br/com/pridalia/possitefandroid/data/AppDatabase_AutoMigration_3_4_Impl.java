package br.com.pridalia.possitefandroid.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The AutoMigration(from = 3, to = 4) that AppDatabase declares. No exported schema of version 3 is
 * kept with the sources, so this step carries no statement: a version-3 file reaches version 4 as
 * it is, and Room then checks it against the version-4 tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
  }
}
