/*
 * Builds the folder URL from the category and the folder name, reads the page line by line and
 * collects every folder link it finds. Any failure is printed, and the names collected so far are
 * returned, possibly none.
 */
package com.telmebex.namebirthdaycard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a folder's index page on the frames server and returns the names of the sub-folders it
 * links to.
 */
public class Telmebex_URLsearch {

    public String[] get_url_as_asked(String category, String folder, int pos) {
        ArrayList<String> folders = new ArrayList<String>();
        try {
            URL url = new URL("http://www.frames.example/" + category + "/" + folder.replaceAll(" ", "%20") + "/");
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            Matcher matcher;
            String line;
            while ((line = reader.readLine()) != null) {
                // Takes href="name/" links whose name has no quote, slash or question mark and
                // does not start with a dot, which skips parent and query links. For example,
                // href="Birthday%20Card%20sq/" gives "Birthday Card sq".
                matcher = Pattern.compile("href=\"([^\"/?.][^\"/?]*)/\"").matcher(line);
                while (matcher.find()) {
                    folders.add(matcher.group(1).replaceAll("%20", " "));
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folders.toArray(new String[0]);
    }
}
