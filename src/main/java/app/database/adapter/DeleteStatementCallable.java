/*
 * Runs one parameterized delete statement against a Room database and returns UnitValue.INSTANCE.
 * The statement is chosen by kind: 0 uses the category DAO's updateAdapter, 1 uses the
 * dynamic-material DAO's clear statement, and every other value uses the particle-material DAO's
 * delete statement. Each branch acquires the shared compiled statement, binds key to its first
 * placeholder and executes it inside a transaction. The target must be the DAO class that matches
 * kind, or the cast throws ClassCastException.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.common.UnitValue;

/**
 *	Описание: Класс - обёртка для удаления данных из БД
 */

public final class DeleteStatementCallable implements Callable {
    /**
     * Bound with bindLong to placeholder 1 of the chosen statement; the int widens to long without
     * loss.
     */
    public final int key;
    public final Object target;
    /**
     * Selects the branch in call; any value other than 0 or 1, including negatives, takes the
     * particle-material branch.
     */
    public final int kind;

    public DeleteStatementCallable(Object target, int key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Declared once so each finally block releases its statement back to the same
        // SharedSQLiteStatement it was acquired from.
        SharedSQLiteStatement sharedSQLiteStatement;
        switch (this.kind) {
            case 0:
                CategoryDaoImpl categoryDaoImpl = (CategoryDaoImpl) this.target;
                sharedSQLiteStatement = categoryDaoImpl.updateAdapter;
                SupportSQLiteStatement categoryStatement = sharedSQLiteStatement.acquire();
                categoryStatement.bindLong(1, key);
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
                // endTransaction rolls the delete back.
                categoryDaoImpl.database.beginTransaction();
                try {
                    categoryStatement.executeUpdateDelete();
                    categoryDaoImpl.database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    // The transaction is ended before the statement is released, so later acquire
                    // calls can reuse the compiled statement instead of compiling a new one.
                    categoryDaoImpl.database.endTransaction();
                    sharedSQLiteStatement.release(categoryStatement);
                }
            case 1:
                DynamicMaterialDaoImpl dynamicMaterialDaoImpl = (DynamicMaterialDaoImpl) this.target;
                sharedSQLiteStatement = dynamicMaterialDaoImpl.__preparedStmtOfClearAllDynamicMaterials;
                SupportSQLiteStatement dynamicStatement = sharedSQLiteStatement.acquire();
                dynamicStatement.bindLong(1, key);
                dynamicMaterialDaoImpl.db.beginTransaction();
                try {
                    dynamicStatement.executeUpdateDelete();
                    dynamicMaterialDaoImpl.db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    dynamicMaterialDaoImpl.db.endTransaction();
                    sharedSQLiteStatement.release(dynamicStatement);
                }
            default:
                ParticleMaterialDaoImpl particleMaterialDaoImpl = (ParticleMaterialDaoImpl) this.target;
                sharedSQLiteStatement = particleMaterialDaoImpl.__preparedStmtOfDeleteParticleMaterials;
                SupportSQLiteStatement particleStatement = sharedSQLiteStatement.acquire();
                particleStatement.bindLong(1, key);
                particleMaterialDaoImpl.db.beginTransaction();
                try {
                    particleStatement.executeUpdateDelete();
                    particleMaterialDaoImpl.db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    particleMaterialDaoImpl.db.endTransaction();
                    sharedSQLiteStatement.release(particleStatement);
                }
        }
    }
}
