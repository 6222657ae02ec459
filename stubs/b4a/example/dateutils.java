// Stand-in for the B4A library module dateutils: only a field type here.
package b4a.example;

public class dateutils {
}
