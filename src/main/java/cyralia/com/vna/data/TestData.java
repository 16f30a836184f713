/*
 * Loads quiz questions from a JSON asset and groups them into numbered tests of 20. getTestLists
 * parses the asset into TestModel items. getObjectLists splits them into groups in order, labels
 * each group "Test N" and reads its stored best score from PreferenceData under that same label.
 */
package cyralia.com.vna.data;

import android.app.Activity;

import cyralia.com.vna.model.ObjectModel;
import cyralia.com.vna.model.TestModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestData {

    private PreferenceData mPreData;

    public ArrayList<ObjectModel> getObjectLists(Activity mActivity) {
        ArrayList<ObjectModel> mArrObjects = new ArrayList<>();
        ArrayList<TestModel> mArrTests = getTestLists(mActivity);
        mPreData = new PreferenceData(mActivity);

        int test = 1;
        int count = 0;
        ArrayList<TestModel> arrTests;
        ObjectModel objectModel = new ObjectModel();
        objectModel.setNumberTest("Test " + test);
        // The label is also the preference key, so the text reads e.g. "High Score: 14/20", or 0
        // when no score is stored.
        objectModel.setHighScoreTest("High Score: " + mPreData.getMaxNumber(objectModel.getNumberTest()) + "/20");
        arrTests = new ArrayList<>();

        for (TestModel itemTest : mArrTests) {
            count += 1;
            arrTests.add(itemTest);
            // Only full groups are added. With 45 questions the list holds Test 1 and Test 2, and
            // the last 5 questions and the pre-built Test 3 object are not returned.
            if (count == 20) {
                count = 0;
                test += 1;
                objectModel.setArrTests(arrTests);
                mArrObjects.add(objectModel);
                objectModel = new ObjectModel();
                objectModel.setNumberTest("Test " + test);
                objectModel.setHighScoreTest("High Score: " + mPreData.getMaxNumber(objectModel.getNumberTest()) + "/20");
                arrTests = new ArrayList<>();
            }
        }
        return mArrObjects;
    }

    private ArrayList<TestModel> getTestLists(Activity mActivity) {
        ArrayList<TestModel> mArrTests = new ArrayList<>();
        InputStream inputStream = null;

        try {
            inputStream = mActivity.getAssets().open("data/topik_test.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            // Expects a top-level object whose "datas" array holds one inner array per question.
            JSONArray jsonArray = jsonObject.getJSONArray("datas");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONArray itemJsonArray = jsonArray.getJSONArray(i);
                TestModel testModel = new TestModel();
                // Index 0 of each question array is not read; 1 is the question, 2 to 5 are the
                // options and 6 is the integer answer.
                testModel.setQuestionTest(itemJsonArray.getString(1));
                testModel.setOption1Test(itemJsonArray.getString(2));
                testModel.setOption2Test(itemJsonArray.getString(3));
                testModel.setOption3Test(itemJsonArray.getString(4));
                testModel.setOption4Test(itemJsonArray.getString(5));
                testModel.setAnswerTest(itemJsonArray.getInt(6));
                mArrTests.add(testModel);

            }

        } catch (IOException e) {
            // On either failure the error is printed and the questions parsed so far are returned,
            // possibly none.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArrTests;
    }
}
