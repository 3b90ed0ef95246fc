/*
 * Looks up one constant of a generated R nested class by reflection, using the resource type and
 * field name given on the command line, and prints it in hex; unknown types or names exit with
 * status 1, a wrong argument count with 2.
 */
import java.lang.reflect.Field;

/**
 * Prints the id of R.TYPE.NAME as 0x%08x, or the ids of a styleable array in hex on one line.
 * Run after the build: java -cp target/classes example/Lookup.java TYPE NAME
 */
public final class Lookup {

    public static void main(String[] args) throws IllegalAccessException {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes example/Lookup.java TYPE NAME");
            System.exit(2);
        }
        Field field;
        try {
            // Nested classes are loaded by binary name, so type "attr" becomes R$attr.
            field = Class.forName("ch.calteria.lawnchair.R$" + args[0]).getField(args[1]);
        } catch (ClassNotFoundException e) {
            System.err.println("unknown resource type: " + args[0]);
            System.exit(1);
            // Unreachable after exit, but lets the compiler see field as definitely assigned
            // below.
            return;
        } catch (NoSuchFieldException e) {
            System.err.println("unknown " + args[0] + " name: " + args[1]);
            System.exit(1);
            return;
        }
        Object value = field.get(null);
        if (value instanceof int[] ids) {
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                line.append(line.length() == 0 ? "" : " ").append(String.format("0x%08x", id));
            }
            System.out.println(line);
        } else {
            System.out.println(String.format("0x%08x", (int) value));
        }
    }
}
