/*
 * Parses a JSON-like asset into ExtraModel records without a JSON library, using each line's
 * position inside a bracketed block. getExtraLists reads line by line. A line that is just "["
 * opens a record, the next four lines give id, title, HTML and content, and the fifth line saves
 * the record. Reading stops at the first empty line or at end of file.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.model.ExtraModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ExstraData {

    public ArrayList<ExtraModel> getExtraLists(Activity mActivity) {

        ArrayList<ExtraModel> mArrExtras = new ArrayList<>();
        ExtraModel extraModel = new ExtraModel();
        BufferedReader buffReader = null;
        InputStream inputStream = null;

        try {

            inputStream = mActivity.getAssets().open("data/grammar_confusing.json");

            buffReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            int count = 0;
            // flagStart is true only between a "[" line and the fifth line after it, so lines
            // outside a block are ignored.
            boolean flagStart = false;

            while ((line = buffReader.readLine()) != null) {
                // An empty line ends parsing entirely, not just the current block; a line of
                // spaces is not empty and is processed.
                if (!line.equals("")) {

                    if (line.trim().equals("[")) {
                        flagStart = true;
                        extraModel = new ExtraModel();
                        count = 0;
                    } else {

                        if (flagStart) {

                            count += 1;
                            String temp = "";
                            if (line.trim().length() >= 1) {
                                // Drops the trailing comma, and cases 2 and 3 then drop the
                                // surrounding quotes: "abc", becomes "abc" and then abc.
                                temp = line.trim().substring(0, line.trim().length() - 1);
                            }

                            switch (count) {
                                case 1:
                                    // A non-numeric id makes parseInt throw NumberFormatException,
                                    // which this method does not catch.
                                    extraModel.setIdExtra(Integer.parseInt(temp));
                                    break;
                                case 2:
                                    extraModel.setTittleExtra(temp.substring(1, temp.length() - 1));
                                    break;
                                case 3:
                                    extraModel.setHtmlExtra(temp.substring(1, temp.length() - 1));
                                    break;
                                case 4:
                                    // The fourth field line is taken whole, without dropping a
                                    // last character, so it carries no trailing comma: "xyz" gives
                                    // xyz.
                                    extraModel.setContentExtra(line.trim().substring(1, line.trim().length() - 1));
                                    break;
                                case 5:
                                    // The fifth line, which closes the block, is not read;
                                    // reaching it commits the record.
                                    mArrExtras.add(extraModel);
                                    flagStart = false;
                                    break;
                            }
                        }
                    }

                } else break;
            }

        } catch (IOException e) {
            // Return what was read so far
        } finally {

            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                    // Ignore close failures
                }
            }
        }
        return mArrExtras;
    }

}
