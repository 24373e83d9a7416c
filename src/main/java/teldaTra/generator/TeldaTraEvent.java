/*
 * Adds an entity named after this class to the greenDAO generator schema, with an autoincrement id
 * and four string properties, each stored in a column of the same name.
 */
package teldaTra.generator;

import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class TeldaTraEvent {
    public static void addEntity(Schema schema) {

        Entity entity = schema.addEntity(TeldaTraEvent.class.getSimpleName());

        entity.addIdProperty().autoincrement();

        entity.addStringProperty("event_id").columnName("event_id");
        entity.addStringProperty("date_time").columnName("date_time");
        entity.addStringProperty("label").columnName("label");
        entity.addStringProperty("value").columnName("value");
    }


}
