/*
 * Holds one letter label, which AlphabetAdapter shows and AlphabetPickListener reads.
 */
package app.model;

public class AlphabetItem {

    public String name;

    public AlphabetItem(String alphabetName) {
        name = alphabetName;
    }

}
