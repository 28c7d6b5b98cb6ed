package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonDataTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	private PersonData openEditor() throws Exception {
		PersonData editor = open(PersonData.class, new Intent());
		TestSupport.waitUntil(() -> editor.userInfo != null);
		return editor;
	}

	@Test
	public void loadsTheOwnProfileAndSwitchesRowsWithTheProfession() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		assertEquals("张明远", text(editor, R.id.tv_my_persondata_name));
		assertEquals("北京明正律师事务所", text(editor, R.id.tv_my_persondata_lawoffice));
		assertEquals("北京 朝阳区", text(editor, R.id.tv_my_persondata_city));
		assertTrue(shown(editor, R.id.rLayout_my_persondata_licenseNo));
		assertFalse(shown(editor, R.id.rLayout_my_persondata_school));

		tap(editor, R.id.rLayout_my_persondata_profession);
		PersonDataProfession profession = child(editor, PersonDataProfession.class);
		tap(profession, R.id.textview_persondata_profession_xuezhe);
		back(editor, profession);
		assertEquals("学者", text(editor, R.id.tv_my_persondata_profession));
		assertTrue(shown(editor, R.id.rLayout_my_persondata_school));
		assertFalse(shown(editor, R.id.rLayout_my_persondata_licenseNo));
		assertEquals(3, editor.userInfo.profession);
	}
}
