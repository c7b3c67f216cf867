/*
 * Builds, for one generated database, insert, update, shared-statement and upsert adapters chosen
 * by integer codes. The upsert pairs an insert with the plain effects UPDATE of code 1.
 */
package app.database.adapter;

import androidx.room.EntityUpsertionAdapter;

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.EffectPackageDao;

public final class EffectPackageDaoImpl implements EffectPackageDao {
    public EffectPackageDaoImpl(CyveviaDatabase_Impl database) {
        new GenericInsertionAdapter(database, 1);
        new MultiEntityDeletionOrUpdateAdapter(database, 0);
        new SharedStatement(database, 2);
        new SharedStatement(database, 3);
        new EntityUpsertionAdapter(new GenericInsertionAdapter(database, 2), new MultiEntityDeletionOrUpdateAdapter(database, 1));
    }
}
