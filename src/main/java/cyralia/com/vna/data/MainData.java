/*
 * Builds the grammar menu as a list of MainModel topics, each holding the SubModel lessons that
 * belong to it. getMainLists first loads every lesson record from one asset through getTemLists.
 * It then reads the topic list from a second asset, one "id=title" line per topic, and attaches
 * every lesson whose type text equals that topic's title. getTemLists uses the same line-position
 * parsing as the confusing-words loader, but with a six-line block. Both readers stop at the first
 * empty line, and an IOException returns whatever was gathered.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.SubModel;
import cyralia.com.vna.model.TemModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainData {

    public ArrayList<MainModel> getMainLists(Activity mActivity) {
        ArrayList<MainModel> mArrMains = new ArrayList<>();

        // Loaded up front because each topic line scans this whole list.
        ArrayList<TemModel> mArrTems = getTemLists(mActivity);
        BufferedReader buffReader = null;
        InputStream inputStream = null;

        try {
            inputStream = mActivity.getAssets().open("data/grammardata.ini");

            buffReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            MainModel mainModel = new MainModel();
            SubModel subModel = new SubModel();
            ArrayList<SubModel> arrSubs = new ArrayList<>();

            while ((line = buffReader.readLine()) != null) {
                if (!line.equals("")) {
                    // Each non-empty line must contain "=" with an integer before it; text after a
                    // second "=" is ignored.
                    String[] temps = line.split("=");
                    int count = 0;
                    // The previous topic is committed only if it collected lessons, so a topic
                    // with no matching lessons is dropped unless it is the last one.
                    if (!arrSubs.isEmpty()) {
                        mainModel.setLstSubs(arrSubs);
                        mArrMains.add(mainModel);
                        arrSubs = new ArrayList<>();
                    }
                    mainModel = new MainModel();
                    mainModel.setIdMain(Integer.parseInt(temps[0].trim()));
                    mainModel.setTitleMain(temps[1].trim());

                    for (TemModel item : mArrTems) {
                        // Compares against the untrimmed text after "=", so any spaces there must
                        // also appear in the lesson type for a match.
                        if (item.getTypeTem().equals(temps[1])) {
                            count += 1;
                            subModel = new SubModel();
                            // Codes are numbered per topic and padded to two digits: the 3rd match
                            // gets "03", the 12th gets "12".
                            if (count < 10) {
                                subModel.setCodeSub("0" + count);
                            } else {
                                subModel.setCodeSub("" + count);
                            }
                            subModel.setTittleSub(item.getEnglishTem());
                            subModel.setKoreanSub(item.getKoreanTem());
                            subModel.setHtmlSub(item.getContentTem());
                            arrSubs.add(subModel);
                        }
                    }
                } else {
                    break;
                }
            }

            // The last entry is always added
            mainModel.setLstSubs(arrSubs);
            // If no line is read before a blank one, this adds the initial empty MainModel. An
            // IOException jumps past this step, so the topic being built is not added.
            mArrMains.add(mainModel);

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

        return mArrMains;
    }

    private ArrayList<TemModel> getTemLists(Activity mActivity) {
        ArrayList<TemModel> mArrTems = new ArrayList<>();
        TemModel temModel = new TemModel();
        BufferedReader buffReader = null;
        InputStream inputStream = null;

        try {
            inputStream = mActivity.getAssets().open("data/grammar_info.json");

            buffReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            int count = 0;
            boolean flagStart = false;

            while ((line = buffReader.readLine()) != null) {
                if (!line.equals("")) {

                    if (line.trim().equals("[")) {
                        flagStart = true;
                        temModel = new TemModel();
                        count = 0;
                    } else {

                        if (flagStart) {

                            count += 1;
                            String temp = "";
                            if (line.trim().length() >= 1) {
                                temp = line.trim().substring(0, line.trim().length() - 1);
                            }

                            switch (count) {
                                case 2:
                                    temModel.setKoreanTem(temp.substring(1, temp.length() - 1));
                                    break;
                                case 3:
                                    temModel.setContentTem(temp.substring(1, temp.length() - 1));
                                    break;
                                case 4:
                                    temModel.setTypeTem(temp.substring(1, temp.length() - 1));
                                    break;
                                case 5:
                                    // The fifth line has no trailing comma, so only the quotes are
                                    // cut from the whole trimmed line.
                                    temModel.setEnglishTem(line.trim().substring(1, line.trim().length() - 1));
                                    break;
                                case 6:
                                    mArrTems.add(temModel);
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
        return mArrTems;
    }
}
