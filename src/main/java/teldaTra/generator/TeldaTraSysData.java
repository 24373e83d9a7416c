/*
 * Registers a generator schema entity named after this class, holding an autoincrement id plus
 * key, value and status string columns, each mapped to a column of the same name.
 */
package teldaTra.generator;

import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class TeldaTraSysData {
    public static  void  addEntity(Schema schema) {

        Entity entity = schema.addEntity(TeldaTraSysData.class.getSimpleName());

        entity.addIdProperty().autoincrement();

        entity.addStringProperty("key").columnName("key");
        entity.addStringProperty("value").columnName("value");
        entity.addStringProperty("status").columnName("status");
    }
}
